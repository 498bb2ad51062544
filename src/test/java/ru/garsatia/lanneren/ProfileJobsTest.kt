/*
 * Exercises the Profile tab: account details and the subscription answer, the delete message,
 * password change checks, logout with local data cleared, and the language switch. openProfile
 * registers an account and issues its tokens in the stub, seeds them with a profile and an
 * activation session into AppDataStore, launches, then jumps to Profile with the back stack
 * cleared. Results are read back from the stub's account, from Room and from AppDataStore.
 */
package ru.garsatia.lanneren

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.garsatia.lanneren.database.LannerenDatabase
import ru.garsatia.lanneren.database.WeighingRecord
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.navigation.AuthRoute
import ru.garsatia.lanneren.navigation.NavigationOptions
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.navigation.ProfileRoute

/**
 * J9, J10: the Profile tab of a signed-in user, opened behind the licence gate. The activation
 * session is an arbitrary code the licence stand-in refuses; the subscription refresh needs one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class ProfileJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = AppHarness(compose)
    private val email = "farmer@example.test"
    /**
     * A getter, so each read goes through the current Koin graph.
     */
    private val store get() = app.koin<AppDataStore>()

    @After fun tearDown() = app.close()

    private fun openProfile() {
        // run returns issueTokens' result, whose fields feed setTokens below.
        val t = app.stub.run { registerAccount(email, "secret1", username = "Иван Петров"); issueTokens(email) }
        // Seeded before launch, so the app starts already signed in.
        app.seed {
            setTokens(t.accessToken, t.refreshToken, t.accessExpiresAt)
            setUserProfile("Иван Петров", email, t.userId)
            setActivationSession("REFUSED-CODE", "device-1")
        }
        app.launch()
        app.waitForText("Активация устройства")
        compose.runOnUiThread { app.koin<Navigator>().navigate(ProfileRoute, NavigationOptions(clearBackStack = true)) }
        // The seeded user name on screen shows that the profile was loaded.
        app.waitForText("Иван Петров")
    }

    /**
     * Expects the auth form to be showing already; fields 0 and 1 are the email and the password.
     */
    private fun signIn() {
        app.waitForText("С возвращением")
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(email); fields[1].performTextInput("secret1")
        press("Войти")
        app.waitForText("Весы")
    }

    private fun press(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    /**
     * Scrolls first, since these buttons sit lower in the scrolling Profile content.
     */
    private fun scrollAndPress(text: String) = compose.onNodeWithText(text).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun profileShowsTheAccountAndTheBillingAnswerAndDeleteShowsTheMessage() {
        openProfile()
        compose.onNodeWithText(email).assertExists()
        // Waited for rather than asserted at once, since the status comes from a network call.
        app.waitForText("Неактивна")
        compose.onNodeWithText("Подписка не активна", substring = true).assertExists()
        assertTrue(app.stub.httpCalls.contains("POST /activation/subscription"))

        // After pressing delete, only the message shown is checked.
        scrollAndPress("Удалить аккаунт")
        app.waitForText("Удаление аккаунта будет доступно после подтверждения")
    }

    @Test
    fun changePasswordChecksLengthAndRepeatThenGoesToTheServerAndBack() {
        openProfile()
        scrollAndPress("Сменить пароль")
        app.waitForText("Сохранить пароль")
        // The field handles are queried once and reused; index 0 is the new password and index 1
        // its repeat.
        val fields = compose.onAllNodes(hasSetTextAction())
        // "abc" has 3 characters, one short of the 4 the message names, so the length check fails
        // first.
        fields[0].performTextInput("abc"); fields[1].performTextInput("abc")
        press("Сохранить пароль")
        app.waitForText("Пароль должен быть не короче 4 символов")
        // Replacement clears "abc" instead of appending to it; the two values now differ, so the
        // repeat check fails next.
        fields[0].performTextReplacement("newpass1"); fields[1].performTextReplacement("newpass2")
        press("Сохранить пароль")
        app.waitForText("Пароли не совпадают")
        // Fixing only the repeat makes both fields "newpass1", so both checks pass.
        fields[1].performTextReplacement("newpass1")
        press("Сохранить пароль")

        app.waitForText("Иван Петров")
        // The stub holds the new password, so the change was actually sent.
        assertEquals("newpass1", app.stub.account(email).password)
    }

    @Test
    fun logoutAfterSignInClearsLocalDataOpensAuthAndSigningInAgainWorks() {
        // Signs in through the form instead of seeding tokens, so the session comes from a real
        // request to the stub.
        app.stub.registerAccount(email, "secret1")
        app.launch()
        app.waitForText("Активация устройства")
        compose.runOnUiThread { app.koin<Navigator>().navigate(AuthRoute, NavigationOptions(clearBackStack = true)) }
        signIn()
        val db = app.koin<LannerenDatabase>()
        // A synced weighing put straight into Room, to see whether logout removes it.
        runBlocking { db.weighings().upsert(WeighingRecord("w1", "RU-1", 250.0, "COW", "Группа 1", 1L, null, false, "SYNCED")) }
        press("Профиль")
        scrollAndPress("Выйти из аккаунта")

        app.waitForText("С возвращением")
        // After logout, the weighings table is empty and no access token is stored.
        assertTrue(runBlocking { db.weighings().getAll() }.isEmpty())
        assertNull(runBlocking { store.accessToken.first() })
        // The same credentials still sign in after the wipe.
        signIn()
    }

    @Test
    fun languageChoiceIsStoredReadAtStartAndSwitchesTheStrings() {
        // Seeded before launch, so the first screen already comes up in English.
        app.seed { setSelectedLanguageCode("en") }
        app.launch()
        app.waitForText("Device activation")
        compose.runOnUiThread { app.koin<Navigator>().navigate(ProfileRoute, NavigationOptions(clearBackStack = true)) }
        app.waitForText("Log out")

        // Choosing Russian is stored and applied right away, without a restart.
        scrollAndPress("Русский")
        app.waitForText("Выйти из аккаунта")
        assertEquals("ru", runBlocking { store.selectedLanguageCode.first() })
        // No English "Profile" label is left anywhere on screen.
        assertTrue(compose.onAllNodesWithText("Profile").fetchSemanticsNodes().isEmpty())
    }
}
