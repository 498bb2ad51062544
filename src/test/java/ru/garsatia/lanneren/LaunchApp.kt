/*
 * Runs the app once so a person can look at it, without assertions. It starts AppHarness, launches
 * MainActivity and waits up to 15 s for the activate button. It then prints every text on screen
 * together with the stub's base URL and saves a PNG of the window. NATIVE graphics mode makes
 * Robolectric draw real pixels, so the saved image is not blank.
 */
package ru.garsatia.lanneren

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its users run it here (README: `mvn -B test -Dtest=LaunchApp`): the backend
 * stand-in up, MainActivity launched, the first screen's text printed and a screenshot written to
 * target/launch.png. Surefire's default run leaves it out (no Test suffix).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        // use closes the harness, and with it the stub, even if a step throws.
        AppHarness(compose).use { app ->
            val scenario = ActivityScenario.launch(MainActivity::class.java)
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("Активировать")).fetchSemanticsNodes().isNotEmpty() }
            // hasText("", substring = true) matches every node that has any text. The unmerged
            // tree keeps each text as its own node instead of folding it into its parent.
            val texts = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
            println("== first screen (backend ${app.stub.baseUrl}):\n" + texts.joinToString("\n"))
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's laid-out width and height, so it covers the
                // whole window.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // PNG is lossless, so the quality value has no effect. The path is relative to the
                // working directory.
                File("target/launch.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("== screenshot: target/launch.png")
            // Closed inside use, so the activity ends before the stub does.
            scenario.close()
        }
    }
}
