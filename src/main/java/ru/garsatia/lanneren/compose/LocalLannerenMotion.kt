/*
 * Provides motion tokens through a static composition local that LannerenTheme.motion reads.
 */
@file:JvmName("LannerenMotionKt")

package ru.garsatia.lanneren.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Readers with no provider above them get LannerenMotion's default specs.
 */
val LocalLannerenMotion: ProvidableCompositionLocal<LannerenMotion> =
    staticCompositionLocalOf { LannerenMotion() }
