package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Each val is created once when this object is first used, so every caller shares the same lambda
 * instance.
 */
internal object ComposableSingletonsLannerenDialogKt {
    val `lambda$998605228`: @Composable () -> Unit = {
        Text(text = "Удалить взвешивание?")
    }

    val `lambda$-1325340630`: @Composable RowScope.() -> Unit = {
        Text(text = "Удалить")
    }

    val `lambda$920614957`: @Composable () -> Unit = {
        TextButton(onClick = {}, content = `lambda$-1325340630`)
    }

    val `lambda$686644144`: @Composable () -> Unit = {
        Text(text = "Это действие необратимо.")
    }

    val `lambda$-1403330901`: @Composable RowScope.() -> Unit = {
        Text(text = "Отмена")
    }

    val `lambda$842624686`: @Composable () -> Unit = {
        TextButton(onClick = {}, content = `lambda$-1403330901`)
    }

    /**
     * Delete is wired to confirmButton and Cancel to dismissButton. Swapping them would put the
     * irreversible action in the dismiss slot. All handlers are empty, so nothing here closes the
     * dialog.
     */
    val `lambda$2142331127`: @Composable () -> Unit = {
        LannerenDialog(
            onDismissRequest = {},
            dismissButton = `lambda$842624686`,
            confirmButton = `lambda$920614957`,
            title = `lambda$998605228`,
            content = `lambda$686644144`
        )
    }
}
