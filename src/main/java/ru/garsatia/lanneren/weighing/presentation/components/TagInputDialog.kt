/*
 * Shows a dialog for typing a tag. The typed text is kept in local state that starts from
 * initialValue, and the trimmed result is passed to onConfirm. The OK button and the keyboard Done
 * action both go through submit, so blank or whitespace-only input is never confirmed. Cancel and
 * the dialog's dismiss request both call onDismiss.
 */
package ru.garsatia.lanneren.weighing.presentation.components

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
import androidx.compose.ui.text.input.KeyboardCapitalization
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.compose.atoms.LannerenTextField
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.common_ok
import ru.garsatia.lanneren.resources.weighing_enter_tag
import ru.garsatia.lanneren.resources.weighing_tag_label

/**
 * The dialog keeps no visibility state of its own, so the caller decides when it is shown and must
 * close it from onConfirm or onDismiss.
 */
@Composable
fun TagInputDialog(
    initialValue: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Буфер ввода сбрасывается при смене `initialValue`.
    var tagText by remember(initialValue) { mutableStateOf(initialValue) }
    // Only the confirmed value is trimmed, so the field keeps any spaces the user typed. For
    // example, "  ab1 " stays as typed on screen and is sent as "ab1".
    val cleanTag = tagText.trim()
    // cleanTag is already trimmed, so an input of "   " becomes "" and leaves both OK and Done
    // inactive.
    val canSubmit = cleanTag.isNotBlank()

    /**
     * Передаёт очищенный тег в `onConfirm` только при непустом вводе; общий путь
     * для кнопки подтверждения и клавиатурного Done-action.
     */
    fun submit() {
        // The check repeats the button's enabled flag because the keyboard Done action has no
        // enabled state of its own.
        if (canSubmit) onConfirm(cleanTag)
    }

    LannerenDialog(
        title = { Text(stringResource(Res.string.weighing_enter_tag)) },
        confirmButton = {
            TextButton(
                onClick = ::submit,
                enabled = canSubmit,
            ) { Text(stringResource(Res.string.common_ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.common_cancel))
            }
        },
        onDismissRequest = onDismiss,
    ) {
        Column {
            // Characters capitalization only asks the keyboard for capitals. The text itself is
            // never uppercased, so lower-case input reaches onConfirm unchanged.
            LannerenTextField(
                value = tagText,
                onValueChange = { tagText = it },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(Res.string.weighing_tag_label),
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { submit() }
                ),
            )
        }
    }
}
