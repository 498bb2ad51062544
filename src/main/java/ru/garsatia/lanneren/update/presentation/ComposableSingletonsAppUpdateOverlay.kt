package ru.garsatia.lanneren.update.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shared label lambdas for the update overlay's three buttons: skip, close and download.
 */
internal object ComposableSingletonsAppUpdateOverlay {
    val lambda5821598: @Composable RowScope.() -> Unit = {
        Text("Пропустить")
    }
    val lambda1863220930: @Composable RowScope.() -> Unit = {
        Text("Закрыть")
    }
    val lambda1160142745: @Composable RowScope.() -> Unit = {
        Text("Скачать обновление")
    }
}
