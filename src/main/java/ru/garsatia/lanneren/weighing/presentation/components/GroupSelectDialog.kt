/*
 * Shows a dialog that lists group names and lets the user pick one before confirming. The choice
 * is held locally in pendingSelection, which starts from selectedGroup, so tapping a row only
 * moves the highlight. The caller's onGroupSelected runs only when the confirm button is pressed
 * while a group is pending. Confirming with nothing chosen, cancelling, or dismissing the dialog
 * all call onDismiss. A hint banner from the shared string resources sits below the list.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.jetbrains.compose.resources.stringResource

import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.compose.atoms.LannerenHintBanner
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.weighing_select_group_hint

@Composable
fun GroupSelectDialog(
    selectedGroup: String?,
    groups: List<String>,
    onGroupSelected: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // remember has no keys, so a new selectedGroup passed while the dialog stays open does not
    // reset this value. If selectedGroup is not in groups, for example "B" with groups ["A", "C"],
    // no row is highlighted, but confirming still sends "B".
    var pendingSelection by remember { mutableStateOf(selectedGroup) }

    // The confirm handler copies pendingSelection into a local val so the null check smart-casts.
    // A null value (no starting group and no row tapped) falls back to onDismiss, so the caller
    // never receives null.
    LannerenDialog(
        onDismissRequest = onDismiss,
        title = {
            Text("Выбор группы", fontWeight = FontWeight.SemiBold)
        },
        confirmButton = {
            TextButton(onClick = {
                val group = pendingSelection
                if (group != null) onGroupSelected(group) else onDismiss()
            }) { Text("Выбрать", color = LannerenColors.primary, fontWeight = FontWeight.SemiBold) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Отмена", color = LannerenColors.textMuted)
            }
        },
        content = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Rows follow list order and are matched to the selection by string equality. Two
                // identical names therefore highlight together. An empty list leaves only the
                // banner.
                groups.forEach { group ->
                    val isSelected = group == pendingSelection
                    // The whole 56dp Surface is the tap target. Setting pendingSelection
                    // recomposes the list, so every row re-evaluates isSelected and recolors.
                    Surface(
                        onClick = { pendingSelection = group },
                        shape = RoundedCornerShape(14.dp),
                        color = if (isSelected) LannerenColors.primaryContainer else LannerenColors.surface,
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                    ) {
                        Row(
                            Modifier.padding(horizontal = 14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            // A null contentDescription marks this icon as decorative, so
                            // accessibility services skip it. The same applies to the check mark.
                            Icon(
                                imageVector = Icons.Filled.Home,
                                contentDescription = null,
                                tint = if (isSelected) LannerenColors.primary else LannerenColors.textMuted,
                                modifier = Modifier.size(20.dp),
                            )
                            // weight(1f) gives the name all leftover width, which pushes the check
                            // mark and the menu button to the row's end.
                            Text(
                                group, fontSize = 14.sp,
                                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                                color = if (isSelected) LannerenColors.primary else LannerenColors.textPrimary,
                                modifier = Modifier.weight(1f),
                            )
                            // The background, icon tint, text weight and text color all branch on
                            // the same isSelected flag. Only the selected row adds this extra
                            // icon.
                            if (isSelected) {
                                Icon(
                                    imageVector = Icons.Filled.Check,
                                    contentDescription = null,
                                    tint = LannerenColors.primary,
                                    modifier = Modifier.size(16.dp),
                                )
                            }
                            // Unlike the other icons in the row, this one has a content
                            // description, so screen readers announce it.
                            IconButton(onClick = {}, modifier = Modifier.size(32.dp)) {
                                Icon(
                                    imageVector = Icons.Filled.MoreVert,
                                    contentDescription = "Настройка",
                                    tint = LannerenColors.textMuted,
                                    modifier = Modifier.size(16.dp),
                                )
                            }
                        }
                    }
                }
                // This banner is the Column's last child, so the gap above it is the 4dp list
                // spacing plus this 8dp top padding, giving 12dp from the last row.
                LannerenHintBanner(
                    text = stringResource(Res.string.weighing_select_group_hint),
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                )
            }
        },
    )
}
