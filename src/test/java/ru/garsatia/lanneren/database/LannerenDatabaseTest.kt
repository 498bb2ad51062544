/*
 * Exercises the Room database in memory and LegacyDataStoreImporter, which moves JSON queues kept
 * in the preferences DataStore into Room tables. One test checks DAO rules. Another checks that a
 * full import fills weighings, notes, groups and sync operations, and that a second call reports
 * nothing imported. The last checks that bad JSON fails the import with the offending key, leaves
 * the legacy_data_store_v1_imported metadata row absent, and that the same importer succeeds once
 * the value is cleared.
 */
package ru.garsatia.lanneren.database

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okio.Path.Companion.toPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.garsatia.lanneren.datastore.AppDataStore
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LannerenDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A new, empty in-memory database per test instance, closed in tearDown.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, LannerenDatabase::class.java).build()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val store = AppDataStore(
        PreferenceDataStoreFactory.createWithPath(scope = scope) {
            File(context.filesDir, "legacy-test.preferences_pb").absolutePath.toPath()
        },
    )

    @After
    fun tearDown() {
        db.close()
        scope.cancel()
    }

    /**
     * Builds weighing rows that differ only by id and by syncState, a plain string such as SYNCED,
     * PENDING_CREATE or REMOVED.
     */
    private fun weighing(id: String, syncState: String) = WeighingRecord(
        id = id, tagNumber = "RU-1", weightKg = 412.5, animalType = "Cow", groupName = "Группа 1",
        weighedAt = 1_700_000_000_000, diffKg = null, hasNotes = false, syncState = syncState,
    )

    @Test
    fun daoRoundTripHidesRemovedRowsAndKeepsMetadata() = runBlocking {
        db.weighings().upsertAll(listOf(weighing("a", "SYNCED"), weighing("b", "PENDING_CREATE")))
        // Upsert with id a replaces the SYNCED row with a REMOVED one: observeVisible leaves it
        // out while getAll still counts both rows.
        db.weighings().upsert(weighing("a", "REMOVED"))

        assertEquals(listOf("b"), db.weighings().observeVisible().first().map { it.id })
        assertEquals(2, db.weighings().getAll().size)
        assertNull(db.metadata().get("marker"))
        // get on a missing key is null; a second upsert with the same key overwrites the value
        // rather than adding a row.
        db.metadata().upsert(AppMetadataRecord("marker", "1"))
        db.metadata().upsert(AppMetadataRecord("marker", "2"))
        assertEquals("2", db.metadata().get("marker"))
    }

    @Test
    fun legacyImportMovesQueuesIntoRoomOnce() = runBlocking {
        store.setPendingWeighings(
            """[{"id":"w1","tagNumber":"RU-1","weightKg":410.0,"animalType":"Cow","group":" Стадо ","weighedAt":5,"diffKg":null,"isSynced":false}]""",
        )
        store.setPendingAnimalNotes("""[{"id":"local_note_1","text":"хромает","tagNumber":"RU-1","itemId":null,"createdAt":6}]""")
        // The queued operation refers to w1 through itemId and must arrive as a sync operation
        // whose entityId is w1.
        store.setPendingHerdSyncOperations("""[{"id":"op1","type":"CreateWeighing","itemId":"w1","tagNumber":"RU-1"}]""")
        // Farm names become group rows in the same order.
        store.setFarmNames("""["Стадо","Телята"]""")
        val importer = LegacyDataStoreImporter(db, store)

        val result = importer.importIfNeeded()

        assertTrue(result.imported)
        assertEquals("PENDING_CREATE", db.weighings().getById("w1")?.syncState)
        assertEquals("PENDING_CREATE", db.notes().getById("local_note_1")?.syncState)
        assertEquals(listOf("Стадо", "Телята"), db.groups().getAll().map { it.name })
        assertEquals(listOf("w1"), db.syncOperations().getAll().map { it.entityId })
        assertFalse(importer.importIfNeeded().imported)
    }

    @Test
    fun legacyImportWithBadJsonLeavesNoMarkerAndNamesTheKey() = runBlocking {
        store.setPendingAnimalNotes("[{not json")
        val importer = LegacyDataStoreImporter(db, store)
        try {
            importer.importIfNeeded()
            fail("bad JSON must fail the import")
        } catch (e: LegacyDataStoreImportException) {
            // The exception names the DataStore key whose value failed to parse.
            assertEquals("pending_animal_notes", e.key)
        }
        assertNull(db.metadata().get("legacy_data_store_v1_imported"))

        // Once the bad value is removed the same importer succeeds, so the failure left nothing
        // that blocks a retry.
        store.setPendingAnimalNotes(null)
        assertTrue(importer.importIfNeeded().imported)
    }
}
