/*
 * Turns screen events into an activation request. Code edits update the state and clear any shown
 * error, and a click submits the current code through the use case. The result either navigates to
 * AuthRoute, removing the activation route from the back stack, or stores a status in errorStatus.
 * The loading flag blocks further submits while a request is pending.
 */
package ru.garsatia.lanneren.activation.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.garsatia.lanneren.activation.domain.entity.ActivationStatusEntity
import ru.garsatia.lanneren.activation.domain.usecase.ActivateDeviceUseCase
import ru.garsatia.lanneren.activation.navigation.ActivationRoute
import ru.garsatia.lanneren.common.Outcome
import ru.garsatia.lanneren.common.mvi.MviViewModel
import ru.garsatia.lanneren.navigation.AuthRoute
import ru.garsatia.lanneren.navigation.NavigationOptions
import ru.garsatia.lanneren.navigation.Navigator

/**
 * Обрабатывает активацию устройства и — при успехе — переход на
 * [AuthRoute] (с `popUpTo = ActivationRoute, inclusive = true`).
 */
class ActivationViewModel(
    private val activate: ActivateDeviceUseCase,
    private val navigator: Navigator,
) : MviViewModel<ActivationViewState, ActivationViewEvent, ActivationViewAction>(
    initialState = ActivationViewState(),
) {

    override fun onEvent(event: ActivationViewEvent) {
        when (event) {
            is ActivationViewEvent.CodeChanged -> updateState { it.copy(code = event.text, errorStatus = null) }
            ActivationViewEvent.ActivateClicked -> submit()
        }
    }

    private fun submit() {
        // The snapshot is taken before launching, so the request uses the code present at click
        // time.
        val current = state.value
        // A code of only spaces, or a request still pending, makes the click do nothing.
        if (current.code.isBlank() || current.loading) return
        viewModelScope.launch {
            updateState { it.copy(loading = true, errorStatus = null) }
            when (val outcome = activate(current.code)) {
                is Outcome.Success -> {
                    val status = outcome.value.status
                    // Only Active counts as success; any other status from a successful call is
                    // shown as an error.
                    if (status == ActivationStatusEntity.Active) {
                        navigator.navigate(
                            route = AuthRoute,
                            options = NavigationOptions(popUpTo = ActivationRoute, inclusive = true),
                        )
                    } else {
                        updateState { it.copy(loading = false, errorStatus = status) }
                    }
                }
                is Outcome.Failure -> updateState {
                    // A failure carries no status, so it is shown as Unknown.
                    it.copy(loading = false, errorStatus = ActivationStatusEntity.Unknown)
                }
                // A Loading outcome leaves the state as set above.
                Outcome.Loading -> Unit
            }
        }
    }
}
