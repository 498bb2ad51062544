package ru.garsatia.lanneren.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Immutable spacing and sizing values read through LocalLannerenTokens. As a data class, copy() can
 * override single values while the rest keep these defaults.
 */
data class LannerenTokens(
    val spacingXs: Dp = 4.dp,
    val spacingSm: Dp = 8.dp,
    val spacingMd: Dp = 12.dp,
    val spacingLg: Dp = 16.dp,
    val spacingXl: Dp = 24.dp,
    val cardCornerRadius: Dp = 18.dp,
    val buttonHeight: Dp = 52.dp,
    val bottomNavHeight: Dp = 70.dp,
    // Field-mode geometry: pill corners, the large weight readout text and big action controls.
    val pillCornerRadius: Dp = 24.dp,
    val weightReadoutSize: TextUnit = 74.sp,
    val bigActionHeight: Dp = 92.dp,
    val tabPillWidth: Dp = 48.dp,
    val tabPillHeight: Dp = 24.dp,
    // Shared height for input and dropdown fields.
    val inputHeight: Dp = 52.dp,
)
