package ru.garsatia.lanneren.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * secondary reuses primary and surfaceVariant reuses background, so those roles look the same as
 * their counterparts.
 */
private val LightColors =
    lightColorScheme(
        primary = LannerenColors.primary,
        onPrimary = Color.White,
        primaryContainer = LannerenColors.primaryTint,
        onPrimaryContainer = LannerenColors.primary,
        secondary = LannerenColors.primary,
        onSecondary = Color.White,
        tertiary = LannerenColors.brandBlue,
        onTertiary = Color.White,
        tertiaryContainer = LannerenColors.brandBlueTint,
        onTertiaryContainer = LannerenColors.brandBlue,
        background = LannerenColors.background,
        onBackground = LannerenColors.textPrimary,
        surface = LannerenColors.surface,
        onSurface = LannerenColors.textPrimary,
        surfaceVariant = LannerenColors.background,
        onSurfaceVariant = LannerenColors.gray500,
        error = LannerenColors.danger,
        onError = Color.White,
        outline = LannerenColors.outline,
        outlineVariant = LannerenColors.outlineVariant,
        // Surface container ladder built from the gray scale.
        surfaceContainer = LannerenColors.gray100,
        surfaceContainerHigh = LannerenColors.gray200,
        surfaceContainerHighest = LannerenColors.gray300,
        surfaceContainerLow = LannerenColors.gray50,
        surfaceContainerLowest = LannerenColors.surface,
    )

// Dark scheme, used only when useDarkTheme is set (off by default).
private val DarkColors =
    darkColorScheme(
        primary = Color(0xFF8FD5AA),
        onPrimary = Color(0xFF00391D),
        secondary = Color(0xFFA8CDB7),
    )

/**
 * The default lets LocalLannerenTokens.current work outside AppTheme. Being static, a changed value
 * recomposes the whole provided subtree instead of only its readers.
 */
val LocalLannerenTokens = staticCompositionLocalOf { LannerenTokens() }

@Composable
fun AppTheme(useDarkTheme: Boolean = false, content: @Composable () -> Unit) {
    // A fresh LannerenTokens() equals the default, so readers inside and outside AppTheme see the
    // same values.
    CompositionLocalProvider(
        LocalLannerenTokens provides LannerenTokens(),
        LocalLannerenMotion provides LannerenMotion(),
    ) {
        // DarkColors sets only primary, onPrimary and secondary. Every other dark role falls back
        // to the darkColorScheme defaults.
        MaterialTheme(
            colorScheme = if (useDarkTheme) DarkColors else LightColors,
            shapes = AppShapes,
            typography = AppTypography,
            content = content,
        )
    }
}
