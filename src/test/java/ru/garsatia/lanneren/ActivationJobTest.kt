/*
 * Drives the activation screen end to end. It launches the app through AppHarness and checks the
 * activate button's enabled state before and after typing. It then clicks the button and waits for
 * the refusal text. The last asserts show that the typed code comes back upper-cased on screen and
 * that the click reached the backend as a POST.
 */
package ru.garsatia.lanneren

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J2: a code is sent and the licence stand-in's refusal comes back under the field. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class ActivationJobTest {
    /**
     * createEmptyComposeRule starts no activity of its own; AppHarness.launch does that, so the
     * rule only serves node queries and waiting.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Built per test instance, so each test gets a freshly started StubBackend.
     */
    private val app = AppHarness(compose)

    /**
     * Closes the activity and the stub after every test, including a failing one.
     */
    @After fun tearDown() = app.close()

    @Test
    fun blankCodeKeepsTheButtonDisabledAndARefusedCodeShowsNotFound() {
        app.launch()
        app.waitForText("Активация устройства")
        compose.onNodeWithText("Активировать").assertIsNotEnabled()

        // Only one text field is on this screen, so hasSetTextAction finds it without a label.
        compose.onNode(hasSetTextAction()).performTextInput("abc-123")
        compose.onNodeWithText("Активировать").assertIsEnabled().performClick()

        // Waits up to the harness's default 15 s, since the refusal comes back after an HTTP round
        // trip.
        app.waitForText("Код не найден")
        compose.onNodeWithText("ABC-123").assertExists()
        assertTrue(app.stub.httpCalls.contains("POST /activation/activate"))
    }
}
