/*
 * Bundles what every journey test needs: a started StubBackend with the app's base URL pointed at
 * it, an ActivityScenario for MainActivity, and lookups into the app's Koin graph. The stub starts
 * at construction, so seed must run before launch for the seeded data to be seen at start. close
 * ends the activity first, then the stub.
 */
package ru.garsatia.lanneren

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import org.koin.mp.KoinPlatform
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.stubs.StubBackend

/**
 * Starts the backend stand-in, points the app at it (its base-URL setting) and launches
 * MainActivity as a user does. [seed] runs first, against the app's own Koin graph.
 */
internal class AppHarness(private val compose: ComposeTestRule) : AutoCloseable {
    val stub: StubBackend = StubBackend().start().pointAppHere()
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * Resolves from the global Koin instance, so it works only while the app's graph is running.
     */
    inline fun <reified T : Any> koin(): T = KoinPlatform.getKoin().get()

    /**
     * runBlocking makes the seed finish writing before the caller moves on to launch.
     */
    fun seed(block: suspend AppDataStore.() -> Unit) = runBlocking { koin<AppDataStore>().block() }

    fun launch(): AppHarness = apply { scenario = ActivityScenario.launch(MainActivity::class.java) }

    /** Closes MainActivity as a user leaving the app does; the process and its Koin graph stay. */
    fun closeActivity() { scenario?.close(); scenario = null }

    /**
     * substring = true lets a caller wait for a fragment such as "401" inside a longer message;
     * waitUntil throws once timeoutMs passes without a match.
     */
    fun waitForText(text: String, timeoutMs: Long = 15_000) = compose.waitUntil(timeoutMs) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * scenario is null if launch never ran or closeActivity already closed it, and the safe call
     * then skips it.
     */
    override fun close() {
        scenario?.close()
        stub.close()
    }
}
