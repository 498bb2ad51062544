/*
 * Shows a dialog for renaming or deleting a group, keeping the edited text in local Compose state
 * seeded from name. The text is trimmed on every recomposition. One check, canSave, drives both
 * the Save button's enabled state and the submit action, so a blank or whitespace-only name never
 * reaches onConfirm. Delete and Cancel go straight to the caller's callbacks.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.compose.atoms.LannerenHintBanner
import ru.garsatia.lanneren.compose.atoms.LannerenTextField
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.common_save
import ru.garsatia.lanneren.resources.weighing_delete_group
import ru.garsatia.lanneren.resources.weighing_group_label
import ru.garsatia.lanneren.resources.weighing_group_name_title
import ru.garsatia.lanneren.resources.weighing_rename_group_hint

/**
 * Edits one group: Save renames it to the trimmed text, "Delete group" asks for its deletion.
 * Neither closes the dialog; the caller does.
 */
@Composable
fun FarmRenameDialog(
    name: String,
    onConfirm: (String) -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on name, so a different name from the caller resets the draft; otherwise edits survive
    // recomposition.
    var newName by remember(name) { mutableStateOf(name) }
    // For example, "  Farm 2 " trims to "Farm 2" and can be saved, while "   " trims to empty and
    // disables Save.
    val cleanName = newName.trim()
    val canSave = cleanName.isNotBlank()
    // Shared by the Save button and the keyboard Done action. Done is never disabled, so this
    // guard makes it do nothing on blank text.
    val submit = {
        if (canSave) onConfirm(cleanName)
    }

    LannerenDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.weighing_group_name_title)) },
        confirmButton = {
            TextButton(onClick = submit, enabled = canSave) { Text(stringResource(Res.string.common_save)) }
        },
        dismissButton = {
            Row {
                // onDelete takes no argument, so any unsaved edit in the field is ignored when
                // deleting.
                TextButton(onClick = onDelete) {
                    Text(stringResource(Res.string.weighing_delete_group), color = LannerenColors.danger)
                }
                TextButton(onClick = onDismiss) { Text(stringResource(Res.string.common_cancel)) }
            }
        },
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Every keystroke updates newName, which recomputes cleanName and canSave on the next
            // recomposition.
            LannerenTextField(
                value = newName,
                onValueChange = { newName = it },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(Res.string.weighing_group_label),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { submit() }),
            )
            // The hint banner sits below the field inside the same spaced column.
            LannerenHintBanner(text = stringResource(Res.string.weighing_rename_group_hint))
        }
    }
}
