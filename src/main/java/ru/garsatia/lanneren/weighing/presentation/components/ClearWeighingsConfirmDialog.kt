/*
 * Shows a confirmation dialog for clearing weighings, where deletion is unlocked only by typing a
 * phrase taken from a localized string resource. The typed text lives in local state, and whether
 * deletion is allowed is recomputed from it on every recomposition. The delete button and the
 * keyboard Done action both go through one guarded submit function, while the cancel button and
 * dismiss requests call onDismiss. The dialog never hides itself, so the caller must remove it in
 * response to either callback.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.compose.atoms.LannerenTextField
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.weighing_clear_confirm_input
import ru.garsatia.lanneren.resources.weighing_clear_confirm_message
import ru.garsatia.lanneren.resources.weighing_clear_confirm_title
import ru.garsatia.lanneren.resources.weighing_delete

@Composable
fun ClearWeighingsConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // remember keeps the typed text across recompositions, but the field starts empty again each
    // time the dialog re-enters composition.
    var input by remember { mutableStateOf("") }
    // The same resource serves as the expected phrase and as the field label, so the user sees
    // what to type.
    val expected = stringResource(Res.string.weighing_clear_confirm_input)
    // Deletion is allowed only once the user has typed the confirmation phrase
    val canDelete = input.trim() == expected

    // Both triggers share this guard; it matters for the keyboard Done action, which the button's
    // enabled flag does not block.
    fun submit() {
        if (canDelete) onConfirm()
    }

    LannerenDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.weighing_clear_confirm_title)) },
        confirmButton = {
            TextButton(onClick = ::submit, enabled = canDelete) {
                Text(stringResource(Res.string.weighing_delete))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.common_cancel))
            }
        }
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(Res.string.weighing_clear_confirm_message))
            // Since the comparison trims the input, typing " phrase " still matches "phrase", but
            // a change in letter case does not.
            LannerenTextField(
                value = input,
                onValueChange = { input = it },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(Res.string.weighing_clear_confirm_input),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { submit() })
            )
        }
    }
}
