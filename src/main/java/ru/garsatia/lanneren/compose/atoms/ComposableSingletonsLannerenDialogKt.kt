/*
 * Holds fixed composable lambdas that build one sample LannerenDialog: each label lambda fills a
 * TextButton, those buttons become the confirm and dismiss slots, and two text lambdas fill the
 * title and body. Every click and dismiss callback is empty, so the dialog's buttons trigger no
 * action.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal object ComposableSingletonsLannerenDialogKt {
    val dialogTitleContent: @Composable () -> Unit = {
        Text(text = "Удалить взвешивание?")
    }

    /**
     * Takes RowScope as its receiver because TextButton expects its content in that form.
     */
    val deleteLabelContent: @Composable RowScope.() -> Unit = {
        Text(text = "Удалить")
    }

    val confirmButtonContent: @Composable () -> Unit = {
        TextButton(onClick = {}, content = deleteLabelContent)
    }

    val dialogTextContent: @Composable () -> Unit = {
        Text(text = "Это действие необратимо.")
    }

    val cancelLabelContent: @Composable RowScope.() -> Unit = {
        Text(text = "Отмена")
    }

    val dismissButtonContent: @Composable () -> Unit = {
        TextButton(onClick = {}, content = cancelLabelContent)
    }

    val dialogContent: @Composable () -> Unit = {
        LannerenDialog(
            onDismissRequest = {},
            dismissButton = dismissButtonContent,
            confirmButton = confirmButtonContent,
            title = dialogTitleContent,
            content = dialogTextContent
        )
    }
}
