/*
 * Shows a confirmation dialog before a weighing group is deleted, with its wording taken from a
 * GroupDeletionSummary. The summary's hasContent flag picks both the confirm label and the body
 * message, and the same flag is handed back through onConfirm. Cancelling and dismissing both go
 * to onDismiss.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.weighing_delete_group
import ru.garsatia.lanneren.resources.weighing_delete_group_and_data
import ru.garsatia.lanneren.resources.weighing_delete_group_empty_message
import ru.garsatia.lanneren.resources.weighing_delete_group_message
import ru.garsatia.lanneren.resources.weighing_delete_group_title
import ru.garsatia.lanneren.weighing.domain.entity.GroupDeletionSummary

/**
 * Keeps no state of its own, so the caller decides when the dialog is shown and must remove it
 * after either callback runs.
 */
@Composable
fun GroupDeleteConfirmDialog(
    summary: GroupDeletionSummary,
    onConfirm: (withContent: Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    LannerenDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.weighing_delete_group_title)) },
        confirmButton = {
            // The confirm says what it deletes, so it passes on whether the records go too.
            TextButton(onClick = { onConfirm(summary.hasContent) }) {
                // Drawn in the danger colour in both cases, so the emptier label still reads as
                // destructive.
                Text(
                    stringResource(
                        if (summary.hasContent) Res.string.weighing_delete_group_and_data
                        else Res.string.weighing_delete_group
                    ),
                    color = LannerenColors.danger,
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel calls the same onDismiss that the dialog gets as onDismissRequest, so the
                // caller sees one exit path.
                Text(stringResource(Res.string.common_cancel))
            }
        },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Both messages receive the same three arguments in the same order: name, animal
            // count, weighing count.
            Text(
                stringResource(
                    if (summary.hasContent) Res.string.weighing_delete_group_message
                    else Res.string.weighing_delete_group_empty_message,
                    summary.groupName,
                    summary.animalsCount,
                    summary.weighingsCount,
                ),
            )
        }
    }
}
