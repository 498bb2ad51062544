/*
 * Shows a dialog saying activation is invalid, with cancel and activate buttons. Every close path
 * runs onDismiss. Activate also pushes ActivationRoute through the supplied Navigator, so callers
 * only clear their dialog state in onDismiss.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.activation.navigation.ActivationRoute
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.activation_button_activate
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.weighing_activation_invalid_message
import ru.garsatia.lanneren.resources.weighing_activation_invalid_title

@Composable
fun ActivationBlockedDialog(
    onNavigateToActivation: () -> Unit,
    onDismiss: () -> Unit,
    navigator: Navigator,
) {
    // Back presses and outside taps go to the same onDismiss as the cancel button.
    LannerenDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.weighing_activation_invalid_title)) },
        content = { Text(stringResource(Res.string.weighing_activation_invalid_message)) },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                navigator.navigate(ActivationRoute)
            }) {
                Text(stringResource(Res.string.activation_button_activate))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.common_cancel))
            }
        },
    )
}
