/*
 * Covers token renewal and the update overlay. signInWithExpiringToken has the stub issue tokens
 * with a 60 s lifetime and seeds them into AppDataStore. That lifetime falls inside the renewal
 * window, so the app's first authorized call must renew first. launchAndOpen navigates to the
 * route under test on top of the activation screen. The update tests give the stub a newer
 * version, then check the overlay, its download link and its dismissal.
 */
package ru.garsatia.lanneren

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.garsatia.lanneren.database.LannerenDatabase
import ru.garsatia.lanneren.database.WeighingRecord
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.navigation.AnimalDetailRoute
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.navigation.ProfileRoute

/**
 * J6: a token that expires within two minutes is renewed before use (the Profile tab's subscription
 * call, the herd WebSocket), and a refused renewal ends the session. J7: the update overlay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class SessionAndUpdateTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = AppHarness(compose)
    private val email = "farmer@example.test"
    /**
     * A getter, so each read goes through the current Koin graph.
     */
    private val store get() = app.koin<AppDataStore>()

    @After fun tearDown() = app.close()

    /**
     * single() fails unless exactly one activity is resumed.
     */
    private fun resumedActivity() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()

    /** Signed in with a token 60 s from expiry. */
    private fun signInWithExpiringToken(revoked: Boolean = false): String {
        // Set before issueTokens, so the access token issued below carries the short lifetime.
        app.stub.accessTokenLifetimeMs = 60_000
        val t = app.stub.run { registerAccount(email, "secret1"); issueTokens(email) }
        // Revoking before seeding means the refresh token the app holds is already revoked when it
        // first tries to renew.
        if (revoked) app.stub.revokeRefreshTokens(email)
        app.seed {
            setTokens(t.accessToken, t.refreshToken, t.accessExpiresAt)
            // The name is null; only the email and the user id are seeded.
            setUserProfile(null, email, t.userId)
        }
        return t.accessToken
    }

    private fun launchAndOpen(route: NavKey) {
        app.launch()
        app.waitForText("Активация устройства")
        // No options are passed, so the activation screen stays under the route on the stack.
        compose.runOnUiThread { app.koin<Navigator>().navigate(route) }
    }

    @Test
    fun profileRefreshesATokenCloseToExpiryBeforeTheSubscriptionCall() {
        val old = signInWithExpiringToken()
        // the subscription refresh needs an activation session: a code the licence stand-in refuses
        app.seed { setActivationSession("REFUSED-CODE", "device-1") }
        launchAndOpen(ProfileRoute)

        app.waitForText("Неактивна")
        // containsAll checks that both calls happened, not their order; the changed token below
        // shows the renewal was kept.
        assertTrue(app.stub.httpCalls.containsAll(listOf("POST /auth/refresh", "POST /activation/subscription")))
        // The stored token differs from the seeded one, so the app saved the renewed token.
        assertNotEquals(old, runBlocking { store.accessToken.first() })
    }

    @Test
    fun refusedRefreshBeforeTheSocketOpensEndsTheSessionAndOpensAuthWithTheStackCleared() {
        signInWithExpiringToken(revoked = true)
        val db = app.koin<LannerenDatabase>()
        // Weighing w1 lets the animal card open, and its later absence shows the session end also
        // wiped Room.
        runBlocking { db.weighings().upsert(WeighingRecord("w1", "RU-1", 250.0, "COW", "Группа 1", 1L, null, false, "SYNCED")) }
        // the animal card asks the herd server for the group movements over the WebSocket
        launchAndOpen(AnimalDetailRoute("w1"))

        // The ended session brings up the auth form.
        app.waitForText("С возвращением")
        assertTrue(app.stub.httpCalls.contains("POST /auth/refresh"))
        // A null userId shows the stored session was cleared.
        assertNull(runBlocking { store.userId.first() })
        assertTrue(runBlocking { db.weighings().getAll() }.isEmpty())
        // With the stack cleared, Auth is the only entry, so back finishes the activity.
        val activity = resumedActivity()
        Espresso.pressBackUnconditionally()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newerVersionShowsTheOverlayAndUpdateOpensTheDownloadLink() {
        // The stub reports version 1.0.5 with notes; the overlay appearing shows the app treats it
        // as newer than itself.
        app.stub.setAppVersion("1.0.5", 6, releaseNotes = "Исправления")
        app.launch()
        app.waitForText("Доступна новая версия")
        compose.onNodeWithText("Исправления").assertExists()

        compose.onNodeWithText("Обновить").performClick()
        compose.waitForIdle()
        // Robolectric records started activities instead of running them; nextStartedActivity
        // returns the one the button started.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The link is the base URL with "/api/v1" removed, followed by
        // /download/lanneren-1.0.5.apk, which carries the version name.
        assertEquals("${app.stub.baseUrl.removeSuffix("/api/v1")}/download/lanneren-1.0.5.apk", opened.dataString)
        // Opening the link also hides the overlay.
        assertTrue(compose.onAllNodesWithText("Доступна новая версия").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun closeAndCancelDismissTheOverlay() {
        app.stub.setAppVersion("1.0.5", 6)
        app.launch()
        app.waitForText("Доступна новая версия")
        compose.onNodeWithText("Закрыть").performClick()
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Доступна новая версия").fetchSemanticsNodes().isEmpty())

        // After recreate the overlay comes back, so closing it did not keep it dismissed past
        // recreation.
        compose.runOnUiThread { resumedActivity().recreate() }
        app.waitForText("Доступна новая версия")
        // "Отмена" is the other way out, and it hides the overlay as well.
        compose.onNodeWithText("Отмена").performClick()
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Доступна новая версия").fetchSemanticsNodes().isEmpty())
    }
}
