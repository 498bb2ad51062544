/*
 * Renders the auth UI: it collects the view model's state with lifecycle awareness and hands it to
 * AuthContent, with each UI event going back to the model's onEvent.
 */
package ru.garsatia.lanneren.auth.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import ru.garsatia.lanneren.auth.presentation.components.AuthContent
import ru.garsatia.lanneren.auth.presentation.mvi.AuthViewModel

@Composable
fun AuthScreen(
    model: AuthViewModel = koinViewModel()
) {
    val state by model.state.collectAsStateWithLifecycle()
    // The bound reference is remembered keyed on model, so the same onEvent instance is kept
    // across recompositions until the model changes.
    val onEvent = remember(model) { model::onEvent }

    AuthContent(
        state = state,
        onEvent = onEvent
    )
}
