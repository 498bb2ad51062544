/*
 * Builds a 16 by 16 black vector icon the first time AppIcons.Goat is read and keeps it in the
 * file-private _Goat, so later reads return the same ImageVector without rebuilding it. The getter
 * adds three filled paths to ImageVector.Builder inside apply and then calls build. Paths are
 * drawn in the order they are added, so later ones paint over earlier ones where they overlap. All
 * coordinates are absolute viewport units, and because the viewport matches the 16 dp default
 * size, one unit draws as one dp at that size.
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

/**
 * Extension property on AppIcons backed by _Goat; it has no setter, so only this getter fills the
 * cache.
 */
val AppIcons.Goat: ImageVector
    get() {
        // _Goat is a mutable top-level var, so Kotlin cannot smart-cast it after the null check,
        // and the !! is needed to return it as a non-null ImageVector.
        if (_Goat != null) return _Goat!!
        // Default size and viewport are both 16, so at default size a point such as (12.215,
        // 5.627) lands 12.215 dp from the left edge and 5.627 dp from the top.
        _Goat = ImageVector.Builder(
            name = "Goat",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f
        ).apply {
            // First path is the large outline, made of two closed subpaths. Both use the default
            // fill type, so how the second combines with the first depends on that fill rule and
            // on the winding of each subpath.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Each curveTo takes two control points and then the end point, all absolute, so
                // this first curve runs from (2.308, 7.48) to (2.354, 7.389).
                moveTo(2.308f, 7.48f)
                curveTo(2.323f, 7.448f, 2.339f, 7.419f, 2.354f, 7.389f)
                // The second control point equals the end point (2.691, 4.923), and the next curve
                // starts with that same point as its first control point. The tangent collapses
                // there, so the outline has a sharp tip instead of a smooth bend.
                curveTo(1.394f, 6.471f, 2.691f, 4.923f, 2.691f, 4.923f)
                curveTo(2.691f, 4.923f, 3.049f, 5.946f, 3.128f, 6.663f)
                curveTo(3.142f, 6.659f, 3.156f, 6.654f, 3.17f, 6.651f)
                curveTo(3.842f, 6.528f, 4.616f, 6.47f, 5.606f, 6.47f)
                curveTo(6.062f, 6.47f, 6.499f, 6.482f, 6.922f, 6.493f)
                curveTo(7.288f, 6.502f, 7.633f, 6.512f, 7.943f, 6.512f)
                curveTo(9.057f, 6.512f, 9.229f, 6.369f, 9.255f, 6.326f)
                curveTo(9.255f, 5.783f, 9.362f, 5.269f, 9.567f, 4.824f)
                curveTo(9.212f, 4.316f, 9.208f, 3.604f, 9.324f, 3.301f)
                curveTo(9.42f, 3.048f, 9.602f, 3.020f, 9.676f, 3.020f)
                curveTo(9.728f, 3.020f, 9.777f, 3.032f, 9.824f, 3.055f)
                curveTo(9.894f, 3.090f, 10.005f, 3.145f, 10.135f, 3.217f)
                curveTo(9.631f, 2.810f, 8.957f, 2.776f, 8.957f, 2.776f)
                curveTo(10.125f, 2.344f, 10.780f, 2.841f, 11.109f, 3.387f)
                curveTo(10.828f, 2.420f, 9.729f, 2.002f, 9.729f, 2.002f)
                curveTo(11.242f, 1.950f, 11.779f, 2.831f, 11.926f, 3.583f)
                curveTo(12.190f, 3.676f, 12.443f, 3.835f, 12.676f, 4.057f)
                curveTo(13.173f, 4.532f, 13.267f, 4.894f, 13.368f, 5.277f)
                curveTo(13.473f, 5.680f, 13.603f, 6.180f, 14.315f, 7.101f)
                curveTo(14.553f, 7.408f, 14.510f, 7.677f, 14.464f, 7.811f)
                curveTo(14.352f, 8.131f, 14.006f, 8.360f, 13.465f, 8.471f)
                curveTo(13.456f, 8.473f, 13.445f, 8.474f, 13.436f, 8.476f)
                // Same pattern as the earlier tip: the end point and the following first control
                // point are both (12.401, 9.658), which gives another sharp corner.
                curveTo(13.466f, 9.288f, 12.401f, 9.658f, 12.401f, 9.658f)
                curveTo(12.401f, 9.658f, 12.751f, 9.039f, 12.496f, 8.189f)
                lineTo(12.493f, 8.187f)
                curveTo(12.386f, 8.128f, 12.243f, 8.108f, 12.091f, 8.086f)
                curveTo(11.925f, 8.062f, 11.723f, 8.032f, 11.535f, 7.935f)
                curveTo(11.434f, 8.804f, 11.137f, 10.117f, 10.280f, 11.179f)
                curveTo(10.240f, 11.378f, 10.125f, 12.242f, 10.571f, 14.105f)
                // horizontalLineTo keeps the current y of 14.5, so the edge from x 10.666 to 9.394
                // is flat and 1.272 units wide.
                lineTo(10.666f, 14.500f)
                horizontalLineTo(9.394f)
                lineTo(9.321f, 14.292f)
                lineTo(8.701f, 12.526f)
                lineTo(8.677f, 12.457f)
                lineTo(8.684f, 12.385f)
                curveTo(8.709f, 12.118f, 8.705f, 11.819f, 8.679f, 11.652f)
                curveTo(8.419f, 11.724f, 8.099f, 11.760f, 7.709f, 11.760f)
                curveTo(6.595f, 11.760f, 5.236f, 11.465f, 4.710f, 11.340f)
                curveTo(4.439f, 11.743f, 3.988f, 12.092f, 3.722f, 12.278f)
                curveTo(3.809f, 12.608f, 3.933f, 13.251f, 3.916f, 14.188f)
                // Matching flat edge from x 3.910 to 2.638, also 1.272 wide at y 14.5, which
                // leaves 1.5 units of empty viewport below the shape.
                lineTo(3.910f, 14.500f)
                horizontalLineTo(2.638f)
                lineTo(2.601f, 14.227f)
                curveTo(2.532f, 13.724f, 2.184f, 11.944f, 2.181f, 11.926f)
                lineTo(2.163f, 11.836f)
                lineTo(2.194f, 11.750f)
                curveTo(2.410f, 11.155f, 2.409f, 10.838f, 2.402f, 10.745f)
                // The curve ends at (2.308, 7.480), the subpath's start, so close adds no visible
                // segment and only marks the contour as closed for filling.
                curveTo(1.827f, 9.627f, 1.947f, 8.274f, 2.308f, 7.480f)
                close()
                // Second subpath starts at (2.479, 11.863) and returns there before close; its own
                // flat edge runs along y 13.758 from x 2.834 to 3.608.
                moveTo(2.479f, 11.863f)
                curveTo(2.479f, 11.863f, 2.709f, 13.033f, 2.834f, 13.758f)
                horizontalLineTo(3.608f)
                curveTo(3.577f, 12.693f, 3.360f, 12.141f, 3.360f, 12.141f)
                curveTo(3.360f, 12.141f, 4.288f, 11.569f, 4.564f, 10.977f)
                curveTo(4.564f, 10.977f, 6.347f, 11.442f, 7.709f, 11.442f)
                curveTo(8.103f, 11.442f, 8.461f, 11.403f, 8.731f, 11.303f)
                curveTo(8.749f, 11.296f, 8.768f, 11.292f, 8.787f, 11.292f)
                curveTo(9.095f, 11.292f, 8.987f, 12.416f, 8.987f, 12.416f)
                lineTo(9.458f, 13.758f)
                horizontalLineTo(10.180f)
                curveTo(9.756f, 11.764f, 10.002f, 11.028f, 10.002f, 11.028f)
                curveTo(11.372f, 9.387f, 11.278f, 7.011f, 11.278f, 7.011f)
                curveTo(11.448f, 7.965f, 12.146f, 7.637f, 12.635f, 7.905f)
                curveTo(13.015f, 8.114f, 13.147f, 8.175f, 13.275f, 8.175f)
                curveTo(13.319f, 8.174f, 13.363f, 8.169f, 13.406f, 8.159f)
                curveTo(14.031f, 8.030f, 14.398f, 7.713f, 14.078f, 7.301f)
                curveTo(12.675f, 5.485f, 13.400f, 5.180f, 12.470f, 4.292f)
                curveTo(12.307f, 4.137f, 12.139f, 4.022f, 11.970f, 3.942f)
                curveTo(11.988f, 4.296f, 11.926f, 4.568f, 11.866f, 4.605f)
                curveTo(11.610f, 4.765f, 11.039f, 4.651f, 11.124f, 4.278f)
                curveTo(11.160f, 4.128f, 11.176f, 3.974f, 11.174f, 3.819f)
                curveTo(11.006f, 3.845f, 10.844f, 3.901f, 10.696f, 3.984f)
                curveTo(10.371f, 3.680f, 9.896f, 3.443f, 9.694f, 3.343f)
                curveTo(9.688f, 3.340f, 9.682f, 3.339f, 9.676f, 3.338f)
                curveTo(9.529f, 3.339f, 9.442f, 4.294f, 9.935f, 4.781f)
                curveTo(9.702f, 5.198f, 9.560f, 5.726f, 9.560f, 6.322f)
                curveTo(9.560f, 6.743f, 8.906f, 6.830f, 7.943f, 6.830f)
                curveTo(7.275f, 6.830f, 6.458f, 6.788f, 5.606f, 6.788f)
                curveTo(4.811f, 6.788f, 3.985f, 6.825f, 3.223f, 6.965f)
                curveTo(2.441f, 7.108f, 1.913f, 9.187f, 2.695f, 10.641f)
                curveTo(2.695f, 10.641f, 2.793f, 11.001f, 2.479f, 11.863f)
                close()
            }
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Four curves pass through (12.215, 5.939), (11.906, 5.627), (12.215, 5.316) and
                // (12.524, 5.627), tracing a near-circle of radius about 0.31 centred at (12.215,
                // 5.627).
                moveTo(12.215f, 5.939f)
                curveTo(12.044f, 5.939f, 11.906f, 5.799f, 11.906f, 5.627f)
                curveTo(11.906f, 5.456f, 12.044f, 5.316f, 12.215f, 5.316f)
                curveTo(12.386f, 5.316f, 12.524f, 5.456f, 12.524f, 5.627f)
                curveTo(12.524f, 5.799f, 12.386f, 5.939f, 12.215f, 5.939f)
                close()
            }
            // Third path groups three separate closed subpaths, each begun by its own moveTo, so
            // they share one fill but no edges.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                moveTo(13.847f, 7.341f)
                curveTo(13.877f, 7.385f, 13.899f, 7.491f, 13.858f, 7.522f)
                curveTo(13.816f, 7.554f, 13.726f, 7.499f, 13.696f, 7.455f)
                curveTo(13.681f, 7.434f, 13.675f, 7.408f, 13.679f, 7.383f)
                curveTo(13.683f, 7.358f, 13.696f, 7.335f, 13.717f, 7.319f)
                curveTo(13.727f, 7.312f, 13.738f, 7.306f, 13.750f, 7.303f)
                curveTo(13.762f, 7.300f, 13.774f, 7.300f, 13.787f, 7.302f)
                curveTo(13.799f, 7.304f, 13.811f, 7.308f, 13.821f, 7.315f)
                curveTo(13.831f, 7.322f, 13.840f, 7.331f, 13.847f, 7.341f)
                close()
                // Narrow sliver from (12.738, 7.305) out to (13.401, 8.157) and back through
                // (12.661, 6.933); its two sides run close together, so it fills as a thin curved
                // mark.
                moveTo(12.738f, 7.305f)
                curveTo(12.774f, 7.423f, 12.823f, 7.536f, 12.885f, 7.642f)
                curveTo(13.008f, 7.853f, 13.190f, 8.017f, 13.401f, 8.157f)
                curveTo(13.277f, 8.124f, 13.161f, 8.068f, 13.059f, 7.991f)
                curveTo(12.954f, 7.911f, 12.866f, 7.811f, 12.798f, 7.698f)
                curveTo(12.664f, 7.468f, 12.609f, 7.189f, 12.661f, 6.933f)
                curveTo(12.675f, 7.060f, 12.701f, 7.184f, 12.738f, 7.305f)
                close()
                // Last subpath spans roughly x 9.66 to 10.81 and y 3.64 to 4.93 and ends back at
                // its start (9.781, 3.695) before close.
                moveTo(9.781f, 3.695f)
                curveTo(9.888f, 3.742f, 10.623f, 4.116f, 10.732f, 4.463f)
                curveTo(10.806f, 4.698f, 10.772f, 4.690f, 10.693f, 4.608f)
                curveTo(10.613f, 4.524f, 10.399f, 4.467f, 10.487f, 4.524f)
                curveTo(10.575f, 4.581f, 10.624f, 4.649f, 10.525f, 4.616f)
                curveTo(10.428f, 4.584f, 10.266f, 4.574f, 10.402f, 4.629f)
                curveTo(10.538f, 4.683f, 10.715f, 4.815f, 10.674f, 4.879f)
                curveTo(10.633f, 4.941f, 10.553f, 4.928f, 10.479f, 4.895f)
                curveTo(9.663f, 4.534f, 9.656f, 3.640f, 9.781f, 3.695f)
                close()
            }
        }.build()
        // Returns the field that was just assigned; the !! is needed again because the var cannot
        // be smart-cast.
        return _Goat!!
    }

/**
 * File-private cache for the built icon: null means not yet built, and nothing in this file resets
 * it once it is set.
 */
private var _Goat: ImageVector? = null
