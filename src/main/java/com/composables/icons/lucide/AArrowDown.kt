/*
 * Builds a 24 by 24 vector icon of a letter A beside a downward arrow the first time it is read,
 * and caches it in a file-level variable so later reads reuse the same ImageVector. All four
 * stroked paths share one style: black round-capped strokes 2 units wide with no fill.
 */
package com.composables.icons.lucide

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built icon. It is null until the first getter call, and nothing here resets it
 * afterwards.
 */
private var _AArrowDown: ImageVector? = null

public val Lucide.AArrowDown: ImageVector
    get() {
        // Once the icon is built, the cached instance is returned and the builder below is
        // skipped.
        if (_AArrowDown != null) {
            return _AArrowDown!!
        }
        // The viewport matches the 24 dp default size, so at that size one path unit equals one
        // dp.
        _AArrowDown = Builder(
            name = "a-arrow-down", defaultWidth = 24.0.dp, defaultHeight =
            24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            path(
                fill = null,
                stroke = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 2.0f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Crossbar from (3.5, 13) to (9.5, 13). Those x values are where the legs below
                // cross y = 13: the left leg gives 2 + 4.5 × 3/9 = 3.5 and the right gives 6.5 +
                // 4.5 × 6/9 = 9.5.
                moveTo(3.5f, 13.0f)
                horizontalLineToRelative(6.0f)
            }
            path(
                fill = null,
                stroke = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 2.0f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Legs of the A run from (2, 16) up to the apex at (6.5, 7), then down to (11,
                // 16). In this viewport y grows downward.
                moveTo(2.0f, 16.0f)
                lineToRelative(4.5f, -9.0f)
                lineToRelative(4.5f, 9.0f)
            }
            path(
                fill = null,
                stroke = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 2.0f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Arrow shaft from (18, 7) down to (18, 16).
                moveTo(18.0f, 7.0f)
                verticalLineToRelative(9.0f)
            }
            path(
                fill = null,
                stroke = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 2.0f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Arrowhead from (14, 12) to (18, 16) and on to (22, 12), with its tip on the
                // lower end of the shaft.
                moveTo(14.0f, 12.0f)
                lineToRelative(4.0f, 4.0f)
                lineToRelative(4.0f, -4.0f)
            }
        }.build()
        // The value is non-null here because the assignment above has just completed.
        return _AArrowDown!!
    }
