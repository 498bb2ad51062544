/*
 * Turns auth screen events into state updates and a single submit request for the current mode.
 * Field and mode events copy new values into the immutable state. A submit takes a snapshot of the
 * state, sets loading, and calls the login, register or forgot-password use case inside
 * viewModelScope. Login or Register success navigates to the device list and pops the auth route
 * inclusively; ForgotPassword success shows an info message, and any failure shows an error text.
 */
package ru.garsatia.lanneren.auth.presentation.mvi

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.garsatia.lanneren.auth.domain.usecase.ForgotPasswordUseCase
import ru.garsatia.lanneren.auth.domain.usecase.LoginUseCase
import ru.garsatia.lanneren.auth.domain.usecase.RegisterUseCase
import ru.garsatia.lanneren.common.Outcome
import ru.garsatia.lanneren.common.mvi.MviViewModel
import ru.garsatia.lanneren.navigation.AuthRoute
import ru.garsatia.lanneren.navigation.BleDevicesRoute
import ru.garsatia.lanneren.navigation.NavigationOptions
import ru.garsatia.lanneren.navigation.Navigator

/**
 * The parent receives a default AuthViewState, so the screen starts in Login mode with empty
 * fields and no texts.
 */
class AuthViewModel(
    private val login: LoginUseCase,
    private val register: RegisterUseCase,
    private val forgotPassword: ForgotPasswordUseCase,
    private val navigator: Navigator,
) : MviViewModel<AuthViewState, AuthViewEvent, AuthViewAction>(AuthViewState()) {

    /**
     * Field edits never change loading, so typing while a request runs keeps the submit guard in
     * place.
     */
    override fun onEvent(event: AuthViewEvent) {
        // Any edit clears the previous error; switching mode also clears the info message
        when (event) {
            is AuthViewEvent.ModeChanged -> updateState { it.copy(mode = event.mode, errorText = null, messageText = null) }
            is AuthViewEvent.LoginChanged -> updateState { it.copy(login = event.value, errorText = null) }
            is AuthViewEvent.UsernameChanged -> updateState { it.copy(username = event.value, errorText = null) }
            is AuthViewEvent.EmailChanged -> updateState { it.copy(email = event.value, errorText = null) }
            is AuthViewEvent.PasswordChanged -> updateState { it.copy(password = event.value, errorText = null) }
            AuthViewEvent.SubmitClicked -> submit()
        }
    }

    private fun submit() {
        // The snapshot is taken before launching, so the request uses the values and mode present
        // at the click; later edits don't change it.
        val current = state.value
        // Drops a repeated submit while an earlier request has loading set.
        if (current.loading) return
        viewModelScope.launch {
            // Clears both texts so feedback from the previous attempt isn't shown while the new
            // request runs.
            updateState { it.copy(loading = true, errorText = null, messageText = null) }
            when (current.mode) {
                AuthMode.Login -> {
                    // On success, loading stays true and the screen navigates away without
                    // resetting it; the Auth entry leaves the stack with this view model. A failure
                    // with no message falls back to a fixed text.
                    when (val result = login(current.login, current.password)) {
                        is Outcome.Success ->
                            navigator.navigate(
                                BleDevicesRoute,
                                NavigationOptions(popUpTo = AuthRoute, inclusive = true, singleTop = true),
                            )
                        is Outcome.Failure -> updateState { it.copy(loading = false, errorText = result.error.message ?: "Не удалось выполнить запрос") }
                        // The Loading branch changes nothing, so loading stays true as set above.
                        Outcome.Loading -> Unit
                    }
                }
                AuthMode.Register -> {
                    // Register sends username and email, not the login field; with login "a" and
                    // username "b", the call is register("b", email, password).
                    when (val result = register(current.username, current.email, current.password)) {
                        is Outcome.Success ->
                            navigator.navigate(
                                BleDevicesRoute,
                                NavigationOptions(popUpTo = AuthRoute, inclusive = true, singleTop = true),
                            )
                        is Outcome.Failure -> updateState { it.copy(loading = false, errorText = result.error.message ?: "Не удалось выполнить запрос") }
                        Outcome.Loading -> Unit
                    }
                }
                AuthMode.ForgotPassword -> {
                    // Only the email is sent; the password field is ignored. Success clears
                    // loading and sets the same confirmation text whether or not the address
                    // exists.
                    when (val result = forgotPassword(current.email)) {
                        is Outcome.Success -> updateState { it.copy(loading = false, messageText = "Если email зарегистрирован, ссылка для смены пароля отправлена.") }
                        is Outcome.Failure -> updateState { it.copy(loading = false, errorText = result.error.message ?: "Не удалось выполнить запрос") }
                        Outcome.Loading -> Unit
                    }
                }
            }
        }
    }
}
