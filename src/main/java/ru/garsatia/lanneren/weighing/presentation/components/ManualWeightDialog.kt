/*
 * Shows a dialog where a weight for one tag is typed by hand. The typed text lives in local state
 * seeded from initialValue and is checked again on every recomposition: commas become dots, the
 * text is trimmed and it must parse to a number above zero. The Save button and the keyboard Done
 * action both go through submit, so onConfirm only ever gets text that passed that check.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.compose.atoms.LannerenTextField
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.common_save
import ru.garsatia.lanneren.resources.weighing_manual_title
import ru.garsatia.lanneren.resources.weighing_tag_value
import ru.garsatia.lanneren.resources.weighing_weight_kg_label

@Composable
fun ManualWeightDialog(
    tag: String,
    initialValue: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on initialValue, so a new initialValue drops any edits and restarts from it.
    val value = remember(initialValue) { mutableStateOf(initialValue) }
    // Accepts both comma and dot as the decimal separator.
    val normalized = value.value.replace(',', '.').trim()
    // For example "1,5" becomes "1.5", which parses to 1.5 and enables saving, while "0", "-2", ""
    // or "abc" leave it false.
    val canSave = normalized.toDoubleOrNull()?.let { it > 0.0 } == true

    // The Done key cannot be disabled like the button, so this check is what keeps invalid text
    // away from onConfirm.
    fun submit() {
        if (canSave) {
            // Passes the text as typed, not the normalized form, so a comma or surrounding spaces
            // reach the caller.
            onConfirm(value.value)
        }
    }

    LannerenDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = stringResource(Res.string.weighing_manual_title)) },
        content = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The tag is inserted into the formatted resource string.
                Text(text = stringResource(Res.string.weighing_tag_value, tag))
                LannerenTextField(
                    value = value.value,
                    onValueChange = { value.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(Res.string.weighing_weight_kg_label),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = { submit() }),
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { submit() }, enabled = canSave) {
                Text(text = stringResource(Res.string.common_save))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel calls the same onDismiss as a dismiss request from outside the dialog.
                Text(text = stringResource(Res.string.common_cancel))
            }
        },
    )
}
