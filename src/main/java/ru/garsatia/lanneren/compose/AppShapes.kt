/*
 * Supplies the Material shape scale, with corner radii rising from 8 to 24 dp, and a top-to-bottom
 * warning gradient.
 */
package ru.garsatia.lanneren.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

/**
 * The large (18 dp) and extraLarge (24 dp) radii match the cardCornerRadius and pillCornerRadius
 * token defaults.
 */
val AppShapes =
    Shapes(
        extraSmall = RoundedCornerShape(8.dp),
        small = RoundedCornerShape(10.dp),
        medium = RoundedCornerShape(12.dp),
        large = RoundedCornerShape(18.dp),
        extraLarge = RoundedCornerShape(24.dp),
    )

/**
 * Fades from warnSurfaceStart at the top to warnSurfaceEnd at the bottom.
 */
@Composable
fun warnGradient(): Brush = Brush.verticalGradient(listOf(LannerenColors.warnSurfaceStart, LannerenColors.warnSurfaceEnd))
