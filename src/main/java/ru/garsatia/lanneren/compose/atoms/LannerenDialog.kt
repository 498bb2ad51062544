/*
 * Adapts AlertDialog to the app theme: the caller's content fills the dialog's text slot, and the
 * container, title and text colours come from LannerenTheme. The dialog stays on screen while it
 * is composed, so the caller decides when it appears and must stop composing it in
 * onDismissRequest or in the button callbacks.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme

/**
 * Lanneren Dialog — generic wrapper for [AlertDialog].
 * Uses the theme large shape and surface colours.
 */
@Composable
fun LannerenDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    confirmButton: @Composable () -> Unit,
    dismissButton: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val shape = LannerenTheme.shapes.large
    // Content goes into AlertDialog's text slot, so its default colour is textContentColor
    // (onSurfaceVariant). A null title, dismissButton or icon leaves that slot empty.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = title,
        text = content,
        confirmButton = confirmButton,
        dismissButton = dismissButton,
        icon = icon,
        modifier = modifier,
        shape = shape,
        containerColor = LannerenTheme.colors.surface,
        titleContentColor = LannerenTheme.colors.onSurface,
        textContentColor = LannerenTheme.colors.onSurfaceVariant,
    )
}

@Preview(showBackground = true)
@Composable
private fun LannerenDialogPreview() {
    // AppTheme is needed because the defaults read LannerenTheme values.
    AppTheme {
        // The callbacks are no-ops, so this preview dialog never closes; it only shows the layout
        // of the title, body text and confirm/cancel pair.
        LannerenDialog(
            onDismissRequest = {},
            title = { Text("Apply Treatment Advice") },
            content = {
                Text("Do you want to register these pesticide applications in the local Field Journal?")
            },
            confirmButton = {
                LannerenButton(onClick = {}, variant = LannerenButtonVariant.Primary) { Text("Confirm") }
            },
            dismissButton = {
                LannerenButton(
                    onClick = {},
                    variant = LannerenButtonVariant.Text,
                ) { Text("Cancel") }
            },
        )
    }
}
