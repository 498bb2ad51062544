/*
 * Runs the real app under Robolectric against the stub herd server with a paid account, so herd
 * sync is switched on. Setup installs a synchronous test WorkManager, registers and pays for the
 * account, seeds tokens, profile and an activation session, launches, and then refreshes the
 * subscription by hand. That refresh makes the realtime observer subscribe. Each test then calls
 * use cases taken from Koin and checks the stub's items, notes and farms and the HerdSyncQueue
 * pending count. One test breaks the socket so an operation stays queued, then drives the unique
 * work "lanneren-herd-sync" to completion through the WorkManager test driver.
 */
package ru.garsatia.lanneren.weighing

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.garsatia.lanneren.AppHarness
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.navigation.WeighingRoute
import ru.garsatia.lanneren.network.ws.RealtimeConnection
import ru.garsatia.lanneren.network.ws.RealtimeConnectionStatus
import ru.garsatia.lanneren.weighing.data.datasource.HerdSyncQueue
import ru.garsatia.lanneren.weighing.data.sync.LannerenSyncWorker
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.usecase.AddAnimalNoteUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.CreateGroupUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.DeleteGroupUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.EditWeighingUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveWeighingsUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.RenameGroupUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.SaveWeighingUseCase

/** J20: the herd syncs with the herd server stand-in while the subscription is paid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class SyncJobTest {
    /**
     * An empty compose rule launches no activity itself; AppHarness launches it, and all waits and
     * node lookups go through this rule.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = AppHarness(compose)
    private val login = "farmer@example.test"
    private val workManager get() = WorkManager.getInstance(ApplicationProvider.getApplicationContext())

    @Before
    fun signedInPaidAndLaunched() {
        // Installed before the app launches, so the app's WorkManager.getInstance returns this
        // test instance. SynchronousExecutor runs each worker on the calling thread, so a run
        // finishes before the driver call returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            ApplicationProvider.getApplicationContext(),
            Configuration.Builder().setExecutor(SynchronousExecutor()).build(),
        )
        // run returns its last expression, so t is what issueTokens gives back: the token pair,
        // their expiry and the user id used below.
        val t = app.stub.run { registerAccount(login, "secret1"); setPaid(login); issueTokens(login) }
        // Written to storage before launch, so the app starts already signed in with these tokens.
        app.seed {
            setTokens(t.accessToken, t.refreshToken, t.accessExpiresAt)
            setUserProfile(null, login, t.userId)
            // The subscription refresh asks the billing stand-in only with an activation session;
            // the licence stand-in refuses this code, so the app still opens Activation.
            setActivationSession("REFUSED-BY-LICENCE", "device-1")
        }
        app.launch()
        app.waitForText("Активация устройства")
        // Called straight through Koin because the UI stays on the Activation screen; this is the
        // step that turns on the paid state.
        runBlocking { app.koin<ActivationRepository>().refreshSubscription() }
        // Paid: the realtime observer pushes, pulls and then subscribes.
        assertTrue(app.stub.awaitReceived("farms.subscribe") && app.stub.awaitReceived("items.subscribe"))
    }

    @After fun tearDown() = app.close()

    /**
     * Blocks the test thread until the suspend block returns, so a use case and any push it makes
     * finish before the stub is read.
     */
    private fun <T> call(block: suspend () -> T): T = runBlocking { block() }

    @Test
    fun localChangesReachTheServer() {
        call { app.koin<SaveWeighingUseCase>()("RU-1", 412.5, AnimalType.Cow, "Телята") }
        call { app.koin<AddAnimalNoteUseCase>()("RU-1", "Хромает") }
        call { app.koin<CreateGroupUseCase>()("Бычки") }
        // The server holds exactly one item, with the tag and weight just saved.
        assertEquals(listOf("RU-1" to 412.5), app.stub.items(login).map { it.tagNumber to it.weightKg })
        assertEquals(listOf("Хромает"), app.stub.notes(login).map { it.text })
        // The save's group reaches the server alongside the separately created group, in that
        // order.
        assertEquals(listOf("Телята", "Бычки"), app.stub.farms(login))

        call { app.koin<RenameGroupUseCase>()("Бычки", "Нетели") }
        call { app.koin<DeleteGroupUseCase>()("Нетели", false) }
        assertEquals(listOf("Телята"), app.stub.farms(login))
        // Zero pending means every queued operation was acknowledged and removed from the outbox.
        assertEquals(0, call { app.koin<HerdSyncQueue>().pendingCount() })
    }

    @Test
    fun aFailedPushStaysQueuedAndTheWorkerSendsIt() {
        // The stub drops the socket when it receives farms.create, so this group's push fails.
        app.stub.breakSocketOnNextCommand("farms.create")
        call { app.koin<CreateGroupUseCase>()("Бычки") }
        // The failed create stays in the outbox while the server still has no farm.
        assertEquals(1, call { app.koin<HerdSyncQueue>().pendingCount() })
        assertTrue(app.stub.farms(login).isEmpty())
        // single() fails unless exactly one work entry exists under the unique name.
        val work = workManager.getWorkInfosForUniqueWork("lanneren-herd-sync").get().single()
        // ENQUEUED: constraints are not yet met, so the worker has not run.
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        // The user leaves the app: the realtime observer stops, the worker remains.
        app.closeActivity()
        // The outbox holds a failed operation back for 1 s; the socket comes back after that.
        compose.waitUntil(10_000) { app.koin<RealtimeConnection>().status.value == RealtimeConnectionStatus.Connected }
        // The test driver marks the constraints met; with the synchronous executor the worker then
        // runs. The !! fails the test if no test driver exists.
        WorkManagerTestInitHelper.getTestDriver(ApplicationProvider.getApplicationContext())!!.setAllConstraintsMet(work.id)
        // isFinished covers SUCCEEDED, FAILED and CANCELLED, so this wait ends on any outcome and
        // the next lines tell them apart.
        compose.waitUntil(10_000) { workManager.getWorkInfoById(work.id).get()!!.state.isFinished }
        val done = workManager.getWorkInfoById(work.id).get()!!
        assertEquals(WorkInfo.State.SUCCEEDED, done.state)
        assertEquals("COMPLETED", done.outputData.getString(LannerenSyncWorker.KEY_STATUS))
        assertEquals(listOf("Бычки"), app.stub.farms(login))
    }

    @Test
    fun aServerChangeComesBackIntoRoomAndTheList() {
        // Navigation has to run on the UI thread.
        compose.runOnUiThread { app.koin<Navigator>().navigate(WeighingRoute) }
        // The change exists only on the server; the app learns of it through the realtime
        // connection set up before the test.
        app.stub.addItem(login, "RU-77", 512.0, farm = "Ферма")
        // Polls the first emission of the observe use case until a row with tag RU-77 is there,
        // for up to 10 s.
        compose.waitUntil(10_000) { call { app.koin<ObserveWeighingsUseCase>()().first() }.any { it.tagNumber == "RU-77" } }
        // Fails unless the list on screen can scroll to a row whose text contains the tag.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("RU-77", substring = true))
    }

    @Test
    fun aRetriedCommandWaitsForTheNextSocket() {
        call { app.koin<SaveWeighingUseCase>()("RU-3", 250.0, AnimalType.Cow, "Телята") }
        // The save above went through; the socket breaks only on the following group edit.
        app.stub.breakSocketOnNextCommand("items.editGroup")
        val id = app.stub.items(login).single().id
        call { app.koin<EditWeighingUseCase>()(id, "Бычки") }
        // These run right after the call returns, with no wait, so the test expects the edit to be
        // resent on a new socket before the use case returns, leaving nothing queued.
        assertEquals("Бычки", app.stub.items(login).single().farm)
        assertEquals(0, call { app.koin<HerdSyncQueue>().pendingCount() })
    }
}
