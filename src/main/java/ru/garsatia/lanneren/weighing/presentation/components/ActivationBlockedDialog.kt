package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.activation.navigation.ActivationRoute
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.weighing.generated.resources.*

@Composable
fun ActivationBlockedDialog(
    onNavigateToActivation: () -> Unit,
    onDismiss: () -> Unit,
    navigator: Navigator,
) {
    // Confirming closes the dialog first and then navigates to activation, so the dialog is not
    // left open on the back stack's previous screen.
    LannerenDialog(
        onDismiss = onDismiss,
        title = { Text(stringResource(Res.string.weighing_activation_required_title)) },
        description = { Text(stringResource(Res.string.weighing_activation_required_text)) },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                navigator.navigate(ActivationRoute)
            }) {
                Text(stringResource(Res.string.weighing_activate))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel only dismisses the dialog and does not navigate anywhere.
                Text(stringResource(Res.string.common_cancel))
            }
        },
    )
}
