/*
 * Renders the group name as a pill that is always in the selected style, forwarding clicks and the
 * modifier unchanged.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Чип выбранной группы: нажатие открывает выбор группы. */
@Composable
fun LannerenGroupChip(label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    LannerenPill(selected = true, onClick = onClick, modifier = modifier) { Text(label) }
}
