/*
 * Screen entry point: gets its view model from Koin, collects state and passes it with the event
 * handler to ActivationContent.
 */
package ru.garsatia.lanneren.activation.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

/**
 * Экран активации устройства.
 */
@Composable
fun ActivationScreen(
    viewModel: ActivationViewModel = koinViewModel(),
) {
    // State collection pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    ActivationContent(state = state, onEvent = viewModel::onEvent)
}
