/*
 * Holds three composable lambdas, each usable as a RowScope content slot, such as a button's
 * content, that renders one fixed Russian label as Text.
 */
package ru.garsatia.lanneren.update.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAppUpdateOverlay {
    val skipButtonText: @Composable RowScope.() -> Unit = {
        Text("Пропустить")
    }
    val closeButtonText: @Composable RowScope.() -> Unit = {
        Text("Закрыть")
    }
    val downloadButtonText: @Composable RowScope.() -> Unit = {
        Text("Скачать обновление")
    }
}
