/*
 * Builds a 24 by 24 vector icon of a letter A beside an upward arrow on first access, then keeps
 * it in a file-level variable so every later read returns that same ImageVector. All four paths
 * use one stroke style: black, 2 units wide, round caps and joins, no fill.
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
 * Null until the getter first runs, and it is never cleared in this file.
 */
private var _AArrowUp: ImageVector? = null

public val Lucide.AArrowUp: ImageVector
    get() {
        // Returns early once the icon has been built, so the builder runs only on the first read.
        if (_AArrowUp != null) {
            return _AArrowUp!!
        }
        // The viewport and default size are both 24, so one path unit maps to one dp at default
        // size.
        _AArrowUp = Builder(
            name = "a-arrow-up", defaultWidth = 24.0.dp, defaultHeight =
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
                // Crossbar from (3.5, 13) to (9.5, 13), ending exactly on both legs of the A at
                // that height.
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
                // The A shape goes from (2, 16) up to the apex at (6.5, 7) and back down to (11,
                // 16). Smaller y is higher on screen.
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
                // The shaft is drawn from the bottom at (18, 16) with an absolute verticalLineTo,
                // so it ends at (18, 7) whatever the start point.
                moveTo(18.0f, 16.0f)
                verticalLineTo(7.0f)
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
                // Arrowhead from (14, 11) up to (18, 7) and down to (22, 11), with its tip on the
                // top of the shaft.
                moveTo(14.0f, 11.0f)
                lineToRelative(4.0f, -4.0f)
                lineToRelative(4.0f, 4.0f)
            }
        }.build()
        return _AArrowUp!!
    }
