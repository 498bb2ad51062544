package ru.garsatia.lanneren

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.navigation.NavigationOptions
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.navigation.ProfileRoute

/**
 * J6: the Profile tab's subscription refresh renews a token that expires within two minutes, and a
 * refused renewal ends the session. J7: the update overlay from the stand-in's version answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class SessionAndUpdateTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = AppHarness(compose)
    private val email = "farmer@example.test"
    private val store get() = app.koin<AppDataStore>()

    @After fun tearDown() = app.close()

    private fun resumedActivity() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()

    /** Signed in with a token 60 s from expiry and an activation code the licence refuses. */
    private fun openProfileWithExpiringToken(revoked: Boolean): String {
        app.stub.accessTokenLifetimeMs = 60_000
        val t = app.stub.run { registerAccount(email, "secret1"); issueTokens(email) }
        if (revoked) app.stub.revokeRefreshTokens(email)
        app.seed {
            setTokens(t.accessToken, t.refreshToken, t.accessExpiresAt)
            setUserProfile(null, email, t.userId)
            setActivationSession("REFUSED-CODE", "device-1")
        }
        app.launch()
        app.waitForText("Активация устройства")
        compose.runOnUiThread { app.koin<Navigator>().navigate(ProfileRoute, NavigationOptions(clearBackStack = true)) }
        return t.accessToken
    }

    @Test
    fun tokenCloseToExpiryIsRefreshedBeforeTheSubscriptionCall() {
        val old = openProfileWithExpiringToken(revoked = false)

        app.waitForText("Неактивна")
        assertTrue(app.stub.httpCalls.containsAll(listOf("POST /auth/refresh", "POST /activation/subscription")))
        assertNotEquals(old, runBlocking { store.accessToken.first() })
    }

    @Test
    fun refusedRefreshEndsTheSessionAndOpensAuthWithTheStackCleared() {
        openProfileWithExpiringToken(revoked = true)

        app.waitForText("С возвращением")
        assertNull(runBlocking { store.accessToken.first() })
        assertNull(runBlocking { store.userId.first() })
        val activity = resumedActivity()
        Espresso.pressBackUnconditionally()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newerVersionShowsTheOverlayAndUpdateOpensTheDownloadLink() {
        app.stub.setAppVersion("1.0.5", 6, releaseNotes = "Исправления")
        app.launch()
        app.waitForText("Доступна новая версия")
        compose.onNodeWithText("Исправления").assertExists()

        compose.onNodeWithText("Обновить").performClick()
        compose.waitForIdle()
        val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("${app.stub.baseUrl.removeSuffix("/api/v1")}/download/lanneren-1.0.5.apk", opened.dataString)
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

        compose.runOnUiThread { resumedActivity().recreate() }
        app.waitForText("Доступна новая версия")
        compose.onNodeWithText("Отмена").performClick()
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Доступна новая версия").fetchSemanticsNodes().isEmpty())
    }
}
