package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme

/**
 * Selectable "pill" container (chip-like clickable Surface with rounded caps
 * and a 1dp border).
 *
 * @param selected Toggles the selected container/content/border colours.
 * @param onClick  Invoked when the pill is clicked.
 * @param modifier Modifier applied to the Surface.
 * @param leadingIcon Optional icon rendered before the label in the inner Row.
 * @param label    Pill content.
 */
@Composable
fun LannerenPill(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    label: @Composable () -> Unit,
) {
    val colors = LannerenTheme.colors
    // Container, border and content colors switch together on selected, keeping text contrast tied
    // to the matching container.
    val usedContainer = if (selected) colors.primaryContainer else colors.surfaceContainer
    val usedBorder = if (selected) colors.primary else colors.outline
    val usedContent = if (selected) colors.onPrimaryContainer else colors.onSurfaceVariant
    // Passing onClick makes the whole Surface, border included, the click target.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(LannerenTheme.tokens.pillCornerRadius),
        color = usedContainer,
        contentColor = usedContent,
        border = BorderStroke(1.dp, usedBorder),
    ) {
        // Width is label plus 24dp of horizontal padding, plus 6dp more with an icon; an 80dp
        // label and a 16dp icon give 126dp.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null leadingIcon emits nothing, and spacedBy adds gaps only between children, so
            // no stray 6dp gap appears before the label.
            leadingIcon?.invoke()
            label()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LannerenPillPreview() {
    AppTheme {
        Row {
            LannerenPill(
                selected = true,
                onClick = {},
                label = { Text("Selected") },
            )
            LannerenPill(
                selected = false,
                onClick = {},
                label = { Text("Unselected") },
            )
        }
    }
}
