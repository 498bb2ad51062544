/*
 * Builds a 24 by 24 black vector icon on the first read of AppIcons.Horse, caches it in the
 * file-private _Horse, and returns that same instance on later reads. It uses the same lazy getter
 * pattern as the goat icon but holds one filled path with two closed subpaths.
 */
package ru.garsatia.lanneren.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val AppIcons.Horse: ImageVector
    get() {
        // Skips the builder once _Horse is set; the !! is needed because a mutable top-level var
        // cannot be smart-cast after the check.
        if (_Horse != null) return _Horse!!
        // The viewport equals the 24 dp default size, so one unit is one dp; the shape spans about
        // x 1.2 to 22.8 and y 2.4 to 21.6.
        _Horse = ImageVector.Builder(
            name = "Horse",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // verticalLineTo and horizontalLineTo keep the other coordinate, so the first two
                // steps go straight from (17.999, 11.329) up to y 8.4 and then right to x 18.599.
                moveTo(17.999f, 11.329f)
                verticalLineTo(8.400f)
                horizontalLineTo(18.599f)
                lineTo(18.967f, 9.135f)
                curveTo(19.435f, 10.076f, 20.549f, 10.5f, 21.528f, 10.11f)
                curveTo(22.297f, 9.803f, 22.799f, 9.060f, 22.799f, 8.231f)
                verticalLineTo(5.400f)
                curveTo(22.799f, 4.684f, 22.484f, 4.039f, 21.986f, 3.6f)
                horizontalLineTo(22.199f)
                curveTo(22.529f, 3.6f, 22.799f, 3.330f, 22.799f, 3.0f)
                curveTo(22.799f, 2.670f, 22.529f, 2.4f, 22.199f, 2.4f)
                horizontalLineTo(17.999f)
                curveTo(15.348f, 2.4f, 13.199f, 4.549f, 13.199f, 7.2f)
                horizontalLineTo(6.779f)
                curveTo(5.628f, 7.2f, 4.619f, 7.811f, 4.060f, 8.730f)
                curveTo(2.444f, 8.944f, 1.199f, 10.328f, 1.199f, 12.0f)
                verticalLineTo(14.1f)
                // This curve and the next round off an end at y 15.0 between x 1.199 and 2.999, a
                // section 1.8 units wide.
                curveTo(1.199f, 14.599f, 1.6f, 15.0f, 2.099f, 15.0f)
                curveTo(2.598f, 15.0f, 2.999f, 14.599f, 2.999f, 14.1f)
                verticalLineTo(12.0f)
                curveTo(2.999f, 11.498f, 3.247f, 11.055f, 3.625f, 10.781f)
                curveTo(3.685f, 11.269f, 3.862f, 11.734f, 4.135f, 12.146f)
                lineTo(5.193f, 13.736f)
                curveTo(5.504f, 14.201f, 5.433f, 14.813f, 5.148f, 15.296f)
                curveTo(4.529f, 16.346f, 4.375f, 17.629f, 4.773f, 18.817f)
                lineTo(5.429f, 20.782f)
                curveTo(5.594f, 21.274f, 6.052f, 21.604f, 6.569f, 21.604f)
                horizontalLineTo(7.833f)
                curveTo(8.650f, 21.604f, 9.232f, 20.801f, 8.973f, 20.025f)
                lineTo(8.193f, 17.681f)
                curveTo(8.114f, 17.441f, 8.174f, 17.179f, 8.354f, 16.999f)
                lineTo(8.830f, 16.522f)
                curveTo(9.325f, 16.028f, 9.603f, 15.356f, 9.603f, 14.659f)
                curveTo(9.603f, 14.573f, 9.599f, 14.486f, 9.592f, 14.400f)
                lineTo(12.742f, 15.300f)
                curveTo(12.896f, 15.345f, 13.049f, 15.379f, 13.203f, 15.405f)
                // Nearly vertical edge from (13.203, 15.405) down to (13.199, 20.400); the
                // following curves and horizontalLineTo form a rounded end at y 21.6 between x
                // 14.399 and 15.599.
                lineTo(13.199f, 20.400f)
                curveTo(13.199f, 21.064f, 13.736f, 21.600f, 14.399f, 21.600f)
                horizontalLineTo(15.599f)
                curveTo(16.263f, 21.600f, 16.799f, 21.064f, 16.799f, 20.400f)
                verticalLineTo(14.239f)
                curveTo(17.519f, 13.519f, 17.980f, 12.525f, 17.999f, 11.400f)
                // Returns to (17.999, 11.329), the start point, so close adds no visible segment.
                verticalLineTo(11.329f)
                close()
                // Four curves through (19.799, 4.8), (20.399, 5.4), (19.799, 6.0) and (19.199,
                // 5.4) form a circle of radius 0.6 around (19.799, 5.4). Whether it shows as a
                // hole depends on the default fill rule and its winding.
                moveTo(19.799f, 4.800f)
                curveTo(20.129f, 4.800f, 20.399f, 5.070f, 20.399f, 5.400f)
                curveTo(20.399f, 5.730f, 20.129f, 6.000f, 19.799f, 6.000f)
                curveTo(19.469f, 6.000f, 19.199f, 5.730f, 19.199f, 5.400f)
                curveTo(19.199f, 5.070f, 19.469f, 4.800f, 19.799f, 4.800f)
                close()
            }
        }.build()
        return _Horse!!
    }

/**
 * File-private cache, separate from _Goat; it stays null until the getter first builds the icon.
 */
private var _Horse: ImageVector? = null
