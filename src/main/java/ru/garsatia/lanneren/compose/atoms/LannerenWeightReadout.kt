/*
 * Draws a weight value with its unit label. The function reads colors and tokens from
 * LannerenTheme once and passes them to two private text helpers. The value is large and bold,
 * sized by a theme token. The unit is smaller and uses a muted color. The layout argument picks a
 * centred column or a row, and both place the value before the unit.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.LannerenTokens
import ru.garsatia.lanneren.compose.AppTheme

@Composable
fun LannerenWeightReadout(
    value: String,
    modifier: Modifier = Modifier,
    unit: String = "кг",
    layout: LannerenWeightReadoutLayout = LannerenWeightReadoutLayout.Stacked,
) {
    // The theme is read once here and passed down, so the helpers take it as parameters instead of
    // reading it themselves.
    val colors = LannerenTheme.colors
    val tokens = LannerenTheme.tokens

    when (layout) {
        // Stacked puts the unit under the value, 2 dp apart, and centres both horizontally.
        LannerenWeightReadoutLayout.Stacked -> Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LannerenWeightReadoutValue(value, colors, tokens)
            LannerenWeightReadoutUnit(unit, colors)
        }

        // Row puts the unit to the right of the value, 8 dp apart. The bottom edges line up, so
        // the smaller unit sits level with the foot of the tall value.
        LannerenWeightReadoutLayout.Row -> Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            LannerenWeightReadoutValue(value, colors, tokens)
            LannerenWeightReadoutUnit(unit, colors)
        }
    }
}

@Composable
private fun LannerenWeightReadoutValue(
    value: String,
    scheme: ColorScheme,
    tokens: LannerenTokens,
) {
    Text(
        text = value,
        color = scheme.onSurface,
        fontSize = tokens.weightReadoutSize,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-3).sp,
    )
}

@Composable
private fun LannerenWeightReadoutUnit(unit: String, scheme: ColorScheme) {
    Text(
        text = unit,
        color = scheme.onSurfaceVariant,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Preview(showBackground = true)
@Composable
private fun LannerenWeightReadoutPreview() {
    AppTheme {
        // Uses the default unit and the Stacked layout.
        LannerenWeightReadout(value = "97")
    }
}
