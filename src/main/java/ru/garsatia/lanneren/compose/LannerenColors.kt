package ru.garsatia.lanneren.compose

import androidx.compose.ui.graphics.Color

/**
 * Единый палитровый слой LANNEREN.
 */
object LannerenColors {
    // === Gray scale (палитра) ===
    val gray50 = Color(0xFFF8FAFC)
    val gray100 = Color(0xFFF1F5F9)
    val gray200 = Color(0xFFE2E8F0)
    val gray300 = Color(0xFFCBD5E1)
    val gray400 = Color(0xFF94A3B8)
    val gray500 = Color(0xFF64748B)
    val gray600 = Color(0xFF475569)
    val gray700 = Color(0xFF334155)
    val gray900 = Color(0xFF0F172A)

    /** @deprecated Use [gray500] or MaterialTheme.colorScheme.onSurfaceVariant. */
    @Deprecated(
        message = "Use gray500 or MaterialTheme.colorScheme.onSurfaceVariant",
        replaceWith = ReplaceWith("gray500"),
    )
    val legacyGray500 = gray500

    // === Brand / semantic ===
    val primary             = Color(0xFF2563EB)
    val primaryDark: Color = Color(0xFF1D4ED8)
    val primaryTint: Color = Color(0xFFEFF6FF)
    val accent = Color(0xFFE29B31)

    /**
     * Alias chains share one value: editing primary or primaryTint also changes brandBlue, info,
     * primaryContainer and infoTint.
     */
    val brandBlue: Color = primary
    val brandBlueTint: Color = primaryTint
    val background = Color(0xFFFBFDFF)
    val surface    = Color(0xFFFFFFFF)
    val scrimDark = Color(0xFF172033)

    /**
     * Object properties initialize top to bottom, so an alias must sit below the value it reads.
     */
    val textPrimary: Color = gray900
    val textSecondary: Color = gray600
    val textMuted: Color = gray400
    val textOnSurfaceVariant: Color = gray700

    val outline: Color = Color(0xFFE5E7EB)
    val outlineVariant = gray200
    val outlineStrong: Color = gray300

    /**
     * weighingBg, activationBg, cardSurface and dialogBg follow background and surface rather than
     * holding their own colors.
     */
    val weighingBg = background
    val cardSurface = surface
    val inputBg: Color = gray50
    val surfaceAlt: Color = gray100

    /**
     * outlineSoft resolves to gray300, which is the same as outlineStrong.
     */
    val outlineSoft: Color = outlineStrong
    val dividerSoft: Color = outlineVariant

    val primaryContainer: Color = brandBlueTint

    val info: Color = brandBlue
    val textOnLight: Color = textPrimary
    val activationBg: Color = weighingBg
    val dialogBg : Color = surface
    val success = Color(0xFF55A86F)
    val successTint = Color(0xFFEAF8EE)
    val danger     = Color(0xFFD44A3F)
    val dangerTint = Color(0xFFFFEFED)
    val warnContainer: Color = Color(0xFFE9B65A)

    val warnSurfaceStart: Color = Color(0xFFFFF4D9)
    val warnSurfaceEnd: Color = Color(0xFFFFFAEB)

    val infoTint: Color = primaryContainer
}
