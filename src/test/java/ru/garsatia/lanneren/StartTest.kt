/*
 * Drives the app's start through AppHarness and the Compose rule, waiting for on-screen Russian
 * texts, which the ru qualifier selects. A fresh install ends on Activation. A malformed
 * pending-weighings value first makes the start show the error with Повторить, and clearing it
 * before the retry lets the start carry on to Activation.
 */
package ru.garsatia.lanneren

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J1: the start as a user runs it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class StartTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = AppHarness(compose)

    @After fun tearDown() = app.close()

    @Test
    fun freshInstallOpensActivationBecauseTheLicenceRefuses() {
        app.launch()
        app.waitForText("Активация устройства")
        compose.onNodeWithText("Активировать").assertExists()
    }

    @Test
    fun failedMigrationShowsTheErrorAndRetryGoesOn() {
        app.seed { setPendingWeighings("[{not json") }
        app.launch()
        app.waitForText("Повторить")
        compose.onNodeWithText("Что-то пошло не так").assertExists()

        // The bad value is cleared before the click, so the retried start reads a store with no
        // pending weighings and gets past the failed step.
        app.seed { setPendingWeighings(null) }
        compose.onNodeWithText("Повторить").performClick()
        app.waitForText("Активация устройства")
    }
}
