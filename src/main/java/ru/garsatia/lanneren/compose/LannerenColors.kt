package ru.garsatia.lanneren.compose

import androidx.compose.ui.graphics.Color

/**
 * Единый палитровый слой LANNEREN.
 */
object LannerenColors {
    // === Gray scale (палитра) ===
    val Gray50 = Color(0xFFF8FAFC)
    val Gray100 = Color(0xFFF1F5F9)
    val Gray200 = Color(0xFFE2E8F0)
    val Gray300 = Color(0xFFCBD5E1)
    val Gray400 = Color(0xFF94A3B8)
    val Gray500 = Color(0xFF64748B)
    val Gray600 = Color(0xFF475569)
    val Gray700 = Color(0xFF334155)
    val Gray900 = Color(0xFF0F172A)

    /** @deprecated Use [Gray500] or MaterialTheme.colorScheme.onSurfaceVariant. */
    @Deprecated(
        message = "Use Gray500 or MaterialTheme.colorScheme.onSurfaceVariant",
        replaceWith = ReplaceWith("Gray500"),
    )
    val LegacyGray500 = Gray500

    // === Brand / semantic ===
    val Primary             = Color(0xFF2563EB)
    val PrimaryDark: Color = Color(0xFF1D4ED8)
    val PrimaryTint: Color = Color(0xFFEFF6FF)
    val Accent = Color(0xFFE29B31)

    /**
     * Alias chains share one value: editing Primary or PrimaryTint also changes BrandBlue, Info,
     * PrimaryContainer and InfoTint.
     */
    val BrandBlue: Color = Primary
    val BrandBlueTint: Color = PrimaryTint
    val Background = Color(0xFFFBFDFF)
    val Surface    = Color(0xFFFFFFFF)
    val ScrimDark = Color(0xFF172033)

    /**
     * Object properties initialize top to bottom, so an alias must sit below the value it reads.
     */
    val TextPrimary: Color = Gray900
    val TextSecondary: Color = Gray600
    val TextMuted: Color = Gray400
    val TextOnSurfaceVariant: Color = Gray700

    val Outline: Color = Color(0xFFE5E7EB)
    val OutlineVariant = Gray200
    val OutlineStrong: Color = Gray300

    /**
     * WeighingBg, ActivationBg, CardSurface and DialogBg follow Background and Surface rather than
     * holding their own colors.
     */
    val WeighingBg = Background
    val CardSurface = Surface
    val InputBg: Color = Gray50
    val SurfaceAlt: Color = Gray100

    /**
     * OutlineSoft resolves to Gray300, which is the same as OutlineStrong.
     */
    val OutlineSoft: Color = OutlineStrong
    val DividerSoft: Color = OutlineVariant

    val PrimaryContainer: Color = BrandBlueTint

    val Info: Color = BrandBlue
    val TextOnLight: Color = TextPrimary
    val ActivationBg: Color = WeighingBg
    val DialogBg : Color = Surface
    val Success = Color(0xFF55A86F)
    val SuccessTint = Color(0xFFEAF8EE)
    val Danger     = Color(0xFFD44A3F)
    val DangerTint = Color(0xFFFFEFED)
    val WarnContainer: Color = Color(0xFFE9B65A)

    val WarnSurfaceStart: Color = Color(0xFFFFF4D9)
    val WarnSurfaceEnd: Color = Color(0xFFFFFAEB)

    val InfoTint: Color = PrimaryContainer
}
