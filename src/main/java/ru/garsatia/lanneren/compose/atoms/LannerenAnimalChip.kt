/*
 * Draws a round, clickable animal chip with a tinted icon in its centre. The two overloads differ
 * only in how the icon is drawn: a DrawableResource goes through painterResource, and an
 * ImageVector is passed straight in. Each reads `selected` to pick four appearance values, then
 * passes them to a circular Material 3 Surface with a centred Box inside. A preview shows an
 * unselected and a selected chip side by side under the light AppTheme.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme

/** Animal selector chip. 56dp, icon 32dp. */
@Composable
fun LannerenAnimalChip(
    selected: Boolean,
    onClick: () -> Unit,
    icon: DrawableResource,
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    // Only the selected state takes its colours from LannerenTheme. The unselected fill, border and
    // tint are fixed LannerenColors constants, so a theme switch changes only the selected look.
    val colors = LannerenTheme.colors
    val containerColor = if (selected) colors.primaryContainer else LannerenColors.surfaceAlt
    val borderColor = if (selected) colors.primary else LannerenColors.outlineSoft
    // Selection changes the border from 1dp to 2dp, but the layout size stays fixed by
    // size(56.dp), so neighbouring chips don't shift when one is selected.
    val borderWidth = if (selected) 2.dp else 1.dp
    val tint = if (selected) colors.primary else LannerenColors.textMuted

    // The caller's modifier comes before size(56.dp), so any fixed size the caller sets takes
    // precedence over the 56dp.
    Surface(
        onClick = onClick,
        modifier = modifier.size(56.dp),
        shape = CircleShape,
        color = containerColor,
        border = BorderStroke(borderWidth, borderColor),
    ) {
        // The Box repeats the 56dp size so the 32dp icon sits centred with a 12dp gap on every
        // side, since (56 − 32) / 2 = 12.
        Box(
            modifier = Modifier.size(56.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The tint recolours every visible pixel of the drawable, so a multicolour image shows
            // up in a single colour.
            Icon(
                painter = painterResource(icon),
                contentDescription = contentDescription,
                tint = tint,
                modifier = Modifier.size(32.dp),
            )
        }
    }
}

/** ImageVector overload. */
@Composable
fun LannerenAnimalChip(
    selected: Boolean,
    onClick: () -> Unit,
    icon: ImageVector,
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    // This state-to-appearance mapping copies the DrawableResource overload line for line, so a
    // colour or width change must be made in both for the chips to match.
    val colors = LannerenTheme.colors
    val containerColor = if (selected) colors.primaryContainer else LannerenColors.surfaceAlt
    val borderColor = if (selected) colors.primary else LannerenColors.outlineSoft
    val borderWidth = if (selected) 2.dp else 1.dp
    val tint = if (selected) colors.primary else LannerenColors.textMuted

    Surface(
        onClick = onClick,
        modifier = modifier.size(56.dp),
        shape = CircleShape,
        color = containerColor,
        border = BorderStroke(borderWidth, borderColor),
    ) {
        Box(
            modifier = Modifier.size(56.dp),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                tint = tint,
                modifier = Modifier.size(32.dp),
            )
        }
    }
}

@Preview(name = "LannerenAnimalChip — cattle")
@Composable
private fun LannerenAnimalChipPreview() {
    // The preview pins the light theme, so it shows only the light scheme's selected colours.
    AppTheme(useDarkTheme = false) {
        Row(
            modifier = Modifier.padding(LannerenTheme.tokens.spacingLg),
            horizontalArrangement = Arrangement.spacedBy(LannerenTheme.tokens.spacingMd),
        ) {
            // Both chips get the same icon and description, so selection is the only visible
            // difference between them.
            LannerenAnimalChip(selected = false, onClick = {}, icon = Icons.Default.Pets, contentDescription = "Крупный рогатый скот")
            LannerenAnimalChip(selected = true, onClick = {}, icon = Icons.Default.Pets, contentDescription = "Крупный рогатый скот")
        }
    }
}
