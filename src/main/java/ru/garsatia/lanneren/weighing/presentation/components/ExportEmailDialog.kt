/*
 * Shows a dialog that collects an email address and passes it to onSend. The field's text lives in
 * local state seeded from initialEmail. While isExporting is true, both buttons are disabled and a
 * spinner replaces the Send label. The caller owns the export flag and closing the dialog; nothing
 * here closes it after sending.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import org.jetbrains.compose.resources.stringResource

import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.compose.atoms.LannerenTextField
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.common_email_label
import ru.garsatia.lanneren.resources.common_send
import ru.garsatia.lanneren.resources.weighing_email_placeholder
import ru.garsatia.lanneren.resources.weighing_send_email

/**
 * Send passes the field's current text unchanged, with no trimming or validation. The onClick also
 * checks isExporting, so the callback runs only when that flag was false at composition.
 */
@Composable
fun ExportEmailDialog(
    initialEmail: String,
    isExporting: Boolean,
    onSend: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keying remember on initialEmail discards typed text whenever the caller passes a new value.
    // For example, if the user typed "a@b" and initialEmail changes from "" to "x@y", the field
    // resets to "x@y".
    val emailState = remember(initialEmail) { mutableStateOf(initialEmail) }

    // onDismissRequest always calls onDismiss, even during an export, whereas Cancel below is
    // disabled then.
    LannerenDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.weighing_send_email)) },
        content = {
            LannerenTextField(
                value = emailState.value,
                onValueChange = { emailState.value = it },
                label = stringResource(Res.string.common_email_label),
                placeholder = stringResource(Res.string.weighing_email_placeholder),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                modifier = Modifier.fillMaxWidth(),
            )
        },
        confirmButton = {
            TextButton(
                onClick = { if (!isExporting) onSend(emailState.value) },
                enabled = !isExporting,
            ) {
                // Centers whichever child is shown, spinner or label, inside the button.
                Box(contentAlignment = Alignment.Center) {
                    // Spinner replaces the label while the export is running
                    if (isExporting) {
                        // Sized at 16dp with a 2dp stroke so it fits in the button.
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp,
                        )
                    } else {
                        // Shown only when no export is running.
                        Text(stringResource(Res.string.common_send))
                    }
                }
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                enabled = !isExporting,
            ) { Text(stringResource(Res.string.common_cancel)) }
        },
    )
}
