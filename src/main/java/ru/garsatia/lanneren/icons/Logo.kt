/*
 * Builds the logo vector on first read and caches it in _logo for later reads.
 */
package ru.garsatia.lanneren.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Placeholder brand mark: one filled circle in the brand blue.
 */
public val AppIcons.logo: ImageVector
    get() = _logo ?: ImageVector.Builder(name = "Logo", defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
        path(fill = SolidColor(Color(0xFF2563EB))) {
            moveTo(12.0f, 2.0f)
            // The arc ends just beside its start point, since an arc whose end equals its start
            // draws nothing; the large-arc flag makes it the near-full circle.
            arcTo(10.0f, 10.0f, 0.0f, true, true, 11.99f, 2.0f)
            close()
        }
    }.build().also { _logo = it }

private var _logo: ImageVector? = null
