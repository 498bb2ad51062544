/*
 * Checks the one-time move of queued data from old DataStore string keys into Room. seedLegacy
 * writes JSON into AppDataStore before launch. After launch, assertImported reads each Room DAO
 * and the metadata marker. The second test shows that one broken key stops the import and leaves
 * the marker unset, and that the next start with fixed data imports everything.
 */
package ru.garsatia.lanneren

import android.util.Log
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import ru.garsatia.lanneren.database.LannerenDatabase

/** J8: the old DataStore queues, written before the start, move into Room at the start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class LegacyImportTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = AppHarness(compose)
    /**
     * A getter, so each use asks Koin again instead of holding one reference across launches.
     */
    private val db get() = app.koin<LannerenDatabase>()

    @After fun tearDown() = app.close()

    /**
     * Only the notes vary between tests; the other three keys always get valid JSON.
     */
    private fun seedLegacy(notes: String) = app.seed {
        setPendingWeighings(
            """[{"id":"w1","tagNumber":"RU-1","weightKg":250.5,"animalType":"COW","group":"Дойные","weighedAt":1000,"diffKg":null,"isSynced":false},
               {"id":"w2","tagNumber":"RU-2","weightKg":310.0,"animalType":"COW","group":"Телята","weighedAt":2000,"diffKg":4.5}]""",
        )
        setPendingAnimalNotes(notes)
        setPendingHerdSyncOperations("""[{"id":"op1","type":"CreateWeighing","itemId":"w1","tagNumber":"RU-1","weightKg":250.5,"group":"Дойные"}]""")
        setFarmNames("""["Дойные","Сухостой"]""")
    }

    private fun assertImported() = runBlocking {
        // Maps each imported weighing id to its sync state: w1 → PENDING_CREATE, w2 → SYNCED.
        assertEquals(mapOf("w1" to "PENDING_CREATE", "w2" to "SYNCED"), db.weighings().getAll().associate { it.id to it.syncState })
        assertEquals(listOf("local_note_1"), db.notes().getAll().map { it.id })
        // Groups come from both the weighings (Дойные, Телята) and the farm names (Дойные,
        // Сухостой); Дойные is in both but appears once in the set.
        assertEquals(setOf("Дойные", "Телята", "Сухостой"), db.groups().getAll().map { it.name }.toSet())
        assertEquals(listOf("w1"), db.syncOperations().getAll().map { it.entityId })
        // The failure test expects this same marker key to be absent.
        assertNotNull(db.metadata().get("legacy_data_store_v1_imported"))
    }

    private val goodNotes = """[{"id":"local_note_1","text":"Хромает","tagNumber":"RU-1","itemId":null,"createdAt":1500}]"""

    @Test
    fun queuedLegacyDataMovesIntoRoomAtStart() {
        seedLegacy(goodNotes)
        app.launch()
        app.waitForText("Активация устройства")
        assertImported()
    }

    @Test
    fun badJsonIsLoggedAndImportedAtTheNextStart() {
        // Only the notes key gets broken JSON.
        seedLegacy("[{not json")
        app.launch()
        // With the import failed, the app shows a retry button instead of the activation screen.
        app.waitForText("Повторить")
        compose.waitUntil(5_000) {
            // Waits until an error under the RoomMigration tag names the notes key, since that is
            // the value that failed to parse.
            ShadowLog.getLogsForTag("RoomMigration").any { it.type == Log.ERROR && "key=pending_animal_notes" in it.msg }
        }
        runBlocking {
            // Even the valid weighings were not written, so a failed import leaves Room without
            // partial results.
            assertTrue(db.weighings().getAll().isEmpty())
            assertNull(db.metadata().get("legacy_data_store_v1_imported"))
        }

        // Finishes the activity but not the process, so the Koin graph and Room carry over to the
        // next launch.
        compose.runOnUiThread { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single().finish() }
        // Only the notes are replaced; the other keys still hold what was seeded before the first
        // launch.
        app.seed { setPendingAnimalNotes(goodNotes) }
        app.launch()
        app.waitForText("Активация устройства")
        assertImported()
    }
}
