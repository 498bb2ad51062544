/*
 * Shows a confirmation dialog before a weighing is deleted, built on the shared LannerenDialog. It
 * holds no state. The confirm button calls onConfirm. Cancel and any outside dismissal both call
 * onDismiss, so the caller decides what follows.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.animal_detail_delete_weighing
import ru.garsatia.lanneren.resources.animal_detail_delete_weighing_message
import ru.garsatia.lanneren.resources.animal_detail_delete_weighing_title
import ru.garsatia.lanneren.resources.common_cancel

/**
 * Asks before one weighing is deleted. Confirming does not close it; the caller stops showing it.
 */
@Composable
fun DeleteWeighingConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Dismiss requests from LannerenDialog go to the same onDismiss as Cancel, so both paths
    // behave the same.
    LannerenDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.animal_detail_delete_weighing_title)) },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // The danger color marks this action as destructive.
                Text(stringResource(Res.string.animal_detail_delete_weighing), color = LannerenColors.danger)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.common_cancel)) }
        },
    ) {
        // Message text for the dialog body, read from the shared string resources.
        Text(stringResource(Res.string.animal_detail_delete_weighing_message))
    }
}
