/*
 * Binds the change-password form to its view model: state flows down as field values, user input
 * goes up as view events, and one-off actions such as navigating back arrive on a separate stream
 * that is handled here through the navigator.
 */
package ru.garsatia.lanneren.profile.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.profile.presentation.components.ChangePasswordContent
import ru.garsatia.lanneren.profile.presentation.mvi.ChangePasswordViewAction
import ru.garsatia.lanneren.profile.presentation.mvi.ChangePasswordViewEvent
import ru.garsatia.lanneren.profile.presentation.mvi.ChangePasswordViewModel

@Composable
fun ChangePasswordScreen(
    navigator: Navigator,
    viewModel: ChangePasswordViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the form does not recompose in
    // the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, this collector starts once when the screen enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.actions.collect { action ->
            when (action) {
                ChangePasswordViewAction.NavigateBack -> navigator.popBackStack()
            }
        }
    }

    ChangePasswordContent(
        password = state.password,
        repeatPassword = state.repeatPassword,
        errorText = state.errorText,
        isLoading = state.loading,
        onPasswordChanged = { viewModel.onEvent(ChangePasswordViewEvent.PasswordChanged(it)) },
        onRepeatPasswordChanged = { viewModel.onEvent(ChangePasswordViewEvent.RepeatPasswordChanged(it)) },
        onBackClick = { viewModel.onEvent(ChangePasswordViewEvent.BackClicked) },
        onSubmitClick = { viewModel.onEvent(ChangePasswordViewEvent.SubmitClicked) },
    )
}
