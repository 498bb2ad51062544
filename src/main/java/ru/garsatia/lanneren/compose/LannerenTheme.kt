package ru.garsatia.lanneren.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Unified accessor для LANNEREN-токенов и M3-стилей. Все импорты в коде:
 *
 *     import ru.garsatia.lanneren.compose.LannerenTheme
 *
 *  В composable:
 *      val colors    = LannerenTheme.colors          // M3 ColorScheme
 *      val tokens    = LannerenTheme.tokens          // LannerenTokens
 *      val bodyStyle = LannerenTheme.typography.bodyLarge
 */
object LannerenTheme {
    /** LANNEREN-semantic токены. */
    val tokens: LannerenTokens @Composable @ReadOnlyComposable get() = LocalLannerenTokens.current

    /** M3 role tokens — primary, secondary, error, surface, outline, … */
    val colors: ColorScheme @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme

    /** M3 typography. */
    val typography: Typography @Composable @ReadOnlyComposable get() = MaterialTheme.typography

    /** M3 shapes — extraSmall..extraLarge. */
    val shapes: Shapes @Composable @ReadOnlyComposable get() = MaterialTheme.shapes

    /** Motion tokens (fast/standard/emphasized/spatial). */
    val motion: LannerenMotion @Composable @ReadOnlyComposable get() = LocalLannerenMotion.current

}
