/*
 * Covers sign-in, registration and password reset. openAuth launches the app, waits for the
 * activation screen, then replaces the whole back stack with the auth route, so pressing back
 * there leaves the app. Helpers fill text fields by position and press buttons through their click
 * action. Results are checked in the stub's records, in AppDataStore and in the captured log.
 */
package ru.garsatia.lanneren

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.espresso.Espresso
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.navigation.AuthRoute
import ru.garsatia.lanneren.navigation.NavigationOptions
import ru.garsatia.lanneren.navigation.Navigator

/** J3–J5: sign in, register and forgot password, begun behind the licence gate at Auth. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class AuthJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = AppHarness(compose)
    /**
     * The same address registers the account in the stub and is compared with what the app stored.
     */
    private val email = "farmer@example.test"

    @After fun tearDown() = app.close()

    private fun openAuth() {
        app.launch()
        app.waitForText("Активация устройства")
        // Navigation runs on the UI thread; clearBackStack = true leaves Auth as the only entry.
        compose.runOnUiThread { app.koin<Navigator>().navigate(AuthRoute, NavigationOptions(clearBackStack = true)) }
        app.waitForText("С возвращением")
    }

    /**
     * Values go in on-screen order, e.g. fill(email, "secret1") types the email into field 0 and
     * the password into field 1.
     */
    private fun fill(vararg values: String) = values.forEachIndexed { i, value ->
        compose.onAllNodes(hasSetTextAction())[i].performTextInput(value)
    }

    // The login form does not fit Robolectric's small screen (the button gets no height): press it by its action.
    private fun press(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Takes the first emitted value of the stored email flow; null means no session was saved.
     */
    private fun storedUserEmail() = runBlocking { app.koin<AppDataStore>().userEmail.first() }

    @Test
    fun signInStoresTheSessionOpensDevicesAndBackLeavesTheForm() {
        // Registered before launch, so the credentials already exist when the form is sent.
        app.stub.registerAccount(email, "secret1")
        openAuth()
        fill(email, "secret1")
        press("Войти")

        // The devices screen's title shows that sign-in led past the form.
        app.waitForText("Весы")
        assertEquals(email, storedUserEmail())
        val token = runBlocking { app.koin<AppDataStore>().accessToken.first() }
        assertNotNull(token)
        // the network log leaves the password and the issued tokens out
        assertTrue(ShadowLog.getLogs().none { "secret1" in it.msg || token!! in it.msg })
        // The resumed activity is taken before back is pressed, because afterwards it is no longer
        // resumed.
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        // pressBackUnconditionally does not throw when back closes the app, which is the outcome
        // expected here.
        Espresso.pressBackUnconditionally()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun blankFieldsKeepSignInDisabledAndAWrongPasswordShowsTheError() {
        app.stub.registerAccount(email, "secret1")
        openAuth()
        compose.onNodeWithText("Войти").assertIsNotEnabled()
        fill(email, "wrong")
        press("Войти")

        // Waits for the status code anywhere in the message; the stored email staying null shows
        // the failed attempt saved nothing.
        app.waitForText("401")
        assertEquals(null, storedUserEmail())
    }

    @Test
    fun registerSignsTheNewAccountIn() {
        openAuth()
        // Exact text match, so this hits the link and not the later "Создать аккаунт" button.
        press("Создать")
        app.waitForText("Регистрация")
        fill(email, "secret12")
        press("Создать аккаунт")

        app.waitForText("Весы")
        assertEquals(email, storedUserEmail())
        // The stub now holds an account under the typed email.
        assertEquals(email, app.stub.account(email).email)
    }

    @Test
    fun forgotPasswordConfirmsAndABlankEmailKeepsItDisabled() {
        openAuth()
        // A plain click works here, unlike the form buttons pressed through their action.
        compose.onNodeWithText("Забыли пароль?").performClick()
        app.waitForText("Отправить ссылку")
        compose.onNodeWithText("Отправить ссылку").assertIsNotEnabled()
        fill(email)
        press("Отправить ссылку")

        app.waitForText("ссылка для смены пароля отправлена")
        // Exactly one reset request was recorded, carrying the typed email.
        assertEquals(listOf(email), app.stub.passwordResetRequests)
    }
}
