/*
 * Wraps caller content in a rounded, bordered Surface with inner padding, taking its default
 * colours, corner radius and padding from LannerenTheme, so it has to be called inside a theme
 * that provides those values, as the preview does with AppTheme. The content lambda runs in a
 * ColumnScope, so children stack vertically from the top-start corner.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme

/**
 * Lanneren Card — generic container Card built on Surface.
 * Uses the theme surface colour, no elevation by default and a thin outline border.
 * Becomes clickable when [onClick] is given.
 */
@Composable
fun LannerenCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    containerColor: Color = LannerenTheme.colors.surface,
    contentColor: Color = LannerenTheme.colors.onSurface,
    tonalElevation: Dp = 0.dp,
    border: BorderStroke = BorderStroke(1.dp, LannerenTheme.colors.outline),
    contentPadding: Dp = LannerenTheme.tokens.spacingLg,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The corner radius always comes from the theme token; callers can change colours, border and
    // padding but not the shape.
    val shape = RoundedCornerShape(LannerenTheme.tokens.cardCornerRadius)
    // The clickable modifier is appended after the caller's modifier, so any padding the caller
    // adds lies outside the click area; with a null onClick the card has no click handling at all.
    val actualModifier = if (onClick != null) modifier.clickable { onClick() } else modifier
    Surface(
        modifier = actualModifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        border = border,
    ) {
        // Padding is applied inside the Surface, so the background and border extend around it
        // rather than hugging the content.
        Column(
            modifier = Modifier.padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LannerenCardPreview() {
    AppTheme {
        // fillMaxWidth is passed by the caller here, because the card itself only wraps its
        // content.
        LannerenCard(modifier = Modifier.fillMaxWidth()) {
            Text("Pest risk: Night shift",
                style = LannerenTheme.typography.titleMedium,
                color = LannerenTheme.colors.onSurface
            )
            Text("Temperature is dropping. Pest activity is expected to increase overnight.",
                style = LannerenTheme.typography.bodyMedium,
                color = LannerenTheme.colors.onSurfaceVariant,
            )
        }
    }
}
