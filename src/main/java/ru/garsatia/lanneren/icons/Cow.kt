/*
 * Builds a black 16 by 16 dp vector icon and exposes it on AppIcons through an extension property.
 * The first read of the getter assembles the ImageVector with the Builder and path DSL, then
 * stores it in the file-private _Cow variable. Every later read returns that stored instance
 * instead of rebuilding it. All of the drawing is a single filled path made of six closed
 * subpaths.
 */
package ru.garsatia.lanneren.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The getter is the only place that assigns _Cow. It checks the cache first and builds the icon
 * only when nothing has been stored yet.
 */
public val AppIcons.Cow: ImageVector
        get() {
            // The !! is required because _Cow is a mutable top-level var. The compiler cannot
            // smart-cast it to non-null after the check, since it could change between the two
            // reads.
            if (_Cow != null) {
                return _Cow!!
            }
            // The viewport matches the default size, so one path unit equals one dp when the icon
            // is drawn at its default size. When drawn larger, coordinates scale proportionally.
            // For example, at 32.dp the coordinate 8.0 lands at 16 dp.
            _Cow = ImageVector.Builder(name = "Cow", defaultWidth = 16.dp, defaultHeight = 16.dp,
                    viewportWidth = 16.0f, viewportHeight = 16.0f).apply {
                // The shape is drawn only by its fill, an opaque black SolidColor. Because stroke
                // is null, the stroke width and miter values change nothing in the rendering.
                path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha
                        = 1.0f, strokeLineWidth = 0.0f, strokeLineMiter = 4.0f) {
                    // The first and largest subpath starts here and is traced with cubic curves
                    // and straight lines until close(). Across all subpaths, y stays between 3.0
                    // and 13.0, so the drawing sits vertically centred with 3 units empty above
                    // and below.
                    moveTo(15.203f, 3.0f)
                    curveTo(14.272f, 3.071f, 13.546f, 3.27f, 12.789f, 3.768f)
                    curveTo(12.608f, 3.692f, 12.362f, 3.164f, 12.248f, 3.223f)
                    curveTo(11.848f, 3.43f, 11.744f, 3.888f, 12.081f, 4.339f)
                    lineTo(10.083f, 4.677f)
                    curveTo(9.245f, 4.79f, 8.406f, 4.841f, 7.574f, 4.858f)
                    curveTo(7.619f, 4.988f, 7.674f, 5.118f, 7.736f, 5.2f)
                    curveTo(7.913f, 5.431f, 8.424f, 5.411f, 8.449f, 5.701f)
                    curveTo(8.515f, 6.453f, 7.608f, 7.314f, 6.858f, 7.301f)
                    curveTo(6.337f, 7.293f, 6.282f, 6.323f, 5.789f, 6.155f)
                    curveTo(5.143f, 5.935f, 4.381f, 6.793f, 3.769f, 6.489f)
                    curveTo(3.253f, 6.233f, 2.924f, 5.136f, 2.828f, 4.775f)
                    curveTo(2.483f, 4.771f, 2.141f, 4.77f, 1.803f, 4.776f)
                    curveTo(1.378f, 4.789f, 1.028f, 4.968f, 0.808f, 5.261f)
                    curveTo(0.515f, 5.65f, 0.414f, 6.167f, 0.36f, 6.72f)
                    curveTo(0.3f, 7.334f, 0.568f, 8.523f, 0.546f, 9.11f)
                    curveTo(0.529f, 9.581f, 0.293f, 9.514f, 0.143f, 9.752f)
                    // This control point has x = -0.314, which lies just left of the viewport's 0
                    // edge. It is the only coordinate in the path that falls outside the 0 to 16
                    // range.
                    curveTo(-0.314f, 10.482f, 0.444f, 10.461f, 0.719f, 9.941f)
                    curveTo(1.141f, 9.143f, 0.863f, 7.795f, 0.962f, 6.78f)
                    curveTo(1.025f, 5.564f, 1.321f, 5.966f, 1.492f, 5.944f)
                    curveTo(1.35f, 6.388f, 1.282f, 6.997f, 1.255f, 7.689f)
                    curveTo(1.488f, 7.61f, 2.49f, 7.295f, 2.701f, 7.683f)
                    curveTo(2.933f, 8.112f, 1.76f, 8.432f, 1.893f, 8.901f)
                    curveTo(1.976f, 9.196f, 2.669f, 8.982f, 2.724f, 9.284f)
                    curveTo(2.837f, 9.897f, 1.638f, 10.6f, 1.296f, 10.787f)
                    // Each horizontalLineTo keeps the current y, which is 13.0 here. Several
                    // subpaths run along this y = 13 bottom edge.
                    curveTo(1.323f, 11.58f, 1.349f, 12.336f, 1.338f, 13.0f)
                    horizontalLineTo(2.349f)
                    curveTo(2.205f, 12.438f, 1.941f, 11.302f, 2.211f, 11.127f)
                    curveTo(2.936f, 10.512f, 3.22f, 9.852f, 3.657f, 9.208f)
                    curveTo(3.953f, 9.295f, 4.229f, 9.371f, 4.495f, 9.435f)
                    curveTo(4.615f, 9.468f, 4.74f, 9.495f, 4.866f, 9.518f)
                    curveTo(5.707f, 9.687f, 6.948f, 9.711f, 7.937f, 9.512f)
                    curveTo(8.064f, 10.672f, 8.182f, 11.84f, 8.092f, 13.0f)
                    horizontalLineTo(9.072f)
                    curveTo(8.653f, 12.085f, 8.928f, 10.788f, 9.542f, 10.066f)
                    lineTo(11.061f, 8.929f)
                    curveTo(11.903f, 8.372f, 12.514f, 7.637f, 12.955f, 6.773f)
                    curveTo(13.983f, 6.89f, 14.886f, 6.885f, 15.566f, 6.747f)
                    lineTo(16.0f, 6.082f)
                    curveTo(15.18f, 5.475f, 14.535f, 4.838f, 13.871f, 4.105f)
                    curveTo(14.211f, 3.611f, 14.717f, 3.331f, 15.203f, 3.0f)
                    horizontalLineTo(15.203f)
                    close()
                    // This subpath is a small closed loop of eight curves through (13.871, 4.856),
                    // (14.142, 5.128), (13.871, 5.4) and (13.6, 5.128). That makes it roughly a
                    // circle of radius 0.272 centred at (13.871, 5.128).
                    moveTo(13.871f, 4.856f)
                    curveTo(13.943f, 4.856f, 14.012f, 4.884f, 14.062f, 4.935f)
                    curveTo(14.113f, 4.986f, 14.142f, 5.056f, 14.142f, 5.128f)
                    curveTo(14.142f, 5.2f, 14.113f, 5.269f, 14.062f, 5.32f)
                    curveTo(14.012f, 5.371f, 13.943f, 5.4f, 13.871f, 5.4f)
                    curveTo(13.799f, 5.4f, 13.73f, 5.371f, 13.68f, 5.32f)
                    curveTo(13.629f, 5.269f, 13.6f, 5.2f, 13.6f, 5.128f)
                    curveTo(13.6f, 5.056f, 13.629f, 4.986f, 13.68f, 4.935f)
                    curveTo(13.73f, 4.884f, 13.799f, 4.856f, 13.871f, 4.856f)
                    close()
                    // This is a separate closed subpath, and each moveTo starts a new contour. How
                    // it combines with the outer outline depends on the path's fill rule and
                    // winding direction.
                    moveTo(11.727f, 5.534f)
                    curveTo(11.897f, 5.868f, 10.842f, 5.902f, 10.884f, 6.274f)
                    curveTo(10.918f, 6.575f, 11.635f, 6.405f, 11.68f, 6.704f)
                    curveTo(11.809f, 7.567f, 10.718f, 8.534f, 9.851f, 8.567f)
                    curveTo(9.368f, 8.586f, 8.67f, 8.089f, 8.758f, 7.612f)
                    curveTo(8.846f, 7.133f, 9.927f, 7.555f, 10.124f, 7.11f)
                    curveTo(10.284f, 6.75f, 9.503f, 6.362f, 9.684f, 6.012f)
                    curveTo(9.896f, 5.603f, 10.711f, 5.245f, 11.103f, 5.242f)
                    curveTo(11.494f, 5.239f, 11.63f, 5.355f, 11.727f, 5.534f)
                    close()
                    // This short contour is built from two straight lines, one horizontal run at y
                    // = 13 and a single closing curve.
                    moveTo(10.828f, 9.83f)
                    lineTo(9.654f, 10.645f)
                    lineTo(9.873f, 13.0f)
                    horizontalLineTo(11.037f)
                    curveTo(10.638f, 12.236f, 10.51f, 11.113f, 10.828f, 9.83f)
                    close()
                    // This is the fifth closed contour. It uses curves only and stays within x
                    // 3.159 to 5.568 and y 9.878 to 11.165.
                    moveTo(3.909f, 9.878f)
                    curveTo(3.705f, 10.293f, 3.431f, 10.625f, 3.159f, 10.941f)
                    curveTo(3.361f, 11.051f, 3.553f, 11.125f, 3.74f, 11.165f)
                    curveTo(4.119f, 11.249f, 4.471f, 11.177f, 4.752f, 11.016f)
                    curveTo(5.093f, 10.821f, 5.345f, 10.524f, 5.568f, 10.221f)
                    curveTo(5.074f, 10.191f, 4.453f, 10.12f, 3.909f, 9.878f)
                    close()
                    // The last contour also reaches the bottom edge at y = 13.0 through its
                    // horizontalLineTo to 5.357.
                    moveTo(4.73f, 11.646f)
                    curveTo(4.434f, 11.734f, 4.139f, 11.772f, 3.865f, 11.747f)
                    curveTo(4.04f, 12.176f, 4.218f, 12.568f, 4.4f, 13.0f)
                    horizontalLineTo(5.357f)
                    curveTo(5.006f, 12.372f, 4.811f, 12.004f, 4.73f, 11.646f)
                    close()
                }
            }
            .build()
            // By this point _Cow holds the freshly built vector, so the first caller receives the
            // same instance that later calls will get from the cache.
            return _Cow!!
        }

// Cached instance, built on first access.
@Suppress("ObjectPropertyName")
private var _Cow: ImageVector? = null
