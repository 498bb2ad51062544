/*
 * Shows a dialog for naming a new group, prefilled with a starting value. The typed text stays in
 * local state until submission. On submission it is trimmed and passed to onConfirm, while the
 * cancel button and dismissal call onDismiss without it.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.compose.atoms.LannerenTextField
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.common_create
import ru.garsatia.lanneren.resources.weighing_add_group
import ru.garsatia.lanneren.resources.weighing_new_group_name

@Composable
fun FarmCreateDialog(
    initialName: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on initialName, so if the caller passes a different initialName, the field resets to
    // it and discards any typed text.
    var name by remember(initialName) { mutableStateOf(initialName) }
    // Trimming means "  Barn  " is confirmed as "Barn", and whitespace-only input such as "   "
    // leaves canCreate false.
    val cleanName = name.trim()
    val canCreate = cleanName.isNotBlank()
    // The Create button and the keyboard Done action share this lambda. The check inside it
    // matters for Done, which is not gated by the button's enabled flag, so blank input does
    // nothing.
    val submit = {
        if (canCreate) onConfirm(cleanName)
    }

    LannerenDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.weighing_add_group)) },
        confirmButton = {
            TextButton(
                onClick = submit,
                enabled = canCreate,
            ) {
                Text(text = stringResource(Res.string.common_create))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(Res.string.common_cancel))
            }
        },
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Stores the raw, untrimmed text so spaces the user types remain visible; trimming
            // happens only when computing cleanName.
            LannerenTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(Res.string.weighing_new_group_name),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { submit() }),
            )
        }
    }
}
