/*
 * Drives the password-change screen: edits store the typed text, a submit is checked locally and
 * then sent to the set-password use case in viewModelScope, and the resulting Outcome becomes
 * either an error message or a back-navigation action. State is read through state.value and
 * changed only through updateState copies, while navigation goes out through sendAction.
 */
package ru.garsatia.lanneren.profile.presentation.mvi

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import ru.garsatia.lanneren.common.AppError
import ru.garsatia.lanneren.common.Outcome
import ru.garsatia.lanneren.common.mvi.MviViewModel
import ru.garsatia.lanneren.profile.domain.usecase.SetPasswordUseCase

class ChangePasswordViewModel(
    private val setPassword: SetPasswordUseCase,
) : MviViewModel<ChangePasswordViewState, ChangePasswordViewEvent, ChangePasswordViewAction>(
        initialState = ChangePasswordViewState(),
    ) {
        /**
         * Both edit events reset errorText, so an old validation or server message disappears as
         * soon as the user types.
         */
        override fun onEvent(event: ChangePasswordViewEvent) {
            when (event) {
                is ChangePasswordViewEvent.PasswordChanged -> updateState {
                    it.copy(password = event.value, errorText = null)
                }

                is ChangePasswordViewEvent.RepeatPasswordChanged -> updateState {
                    it.copy(repeatPassword = event.value, errorText = null)
                }

                ChangePasswordViewEvent.SubmitClicked -> submit()

                ChangePasswordViewEvent.BackClicked -> {
                    // While a request runs, back presses are dropped, so the screen is not left
                    // mid-request.
                    if (!state.value.loading) {
                        sendAction(ChangePasswordViewAction.NavigateBack)
                    }
                }
            }
        }

        private fun submit() {
            // The state is read once, so the request uses the password as it was at the click.
            val current = state.value
            // A non-null message is put into errorText, and the method returns before any request
            // starts.
            validatePasswordChange(current.password, current.repeatPassword)?.let { error ->
                updateState { it.copy(errorText = error) }
                return
            }

            viewModelScope.launch {
                updateState { it.copy(loading = true) }
                val result =
                    runCatching {
                        setPassword(current.password)
                    }.getOrElse {
                        // Cancellation must propagate to the coroutine machinery
                        if (it is CancellationException) throw it
                        // Any other throwable becomes a Failure, so thrown and returned errors
                        // take the same path below.
                        Outcome.Failure(AppError.Unknown(it.message, it))
                    }

                when (result) {
                    Outcome.Loading -> Unit
                    is Outcome.Failure ->
                        updateState {
                            // A fixed Russian fallback text is shown when the error has no message
                            // of its own.
                            it.copy(
                                loading = false,
                                errorText = result.error.message ?: "Не удалось сменить пароль",
                            )
                        }

                    is Outcome.Success -> {
                        updateState { it.copy(loading = false) }
                        sendAction(ChangePasswordViewAction.NavigateBack)
                    }
                }
            }
        }

        private fun validatePasswordChange(
            password: String,
            repeatPassword: String,
        ): String? {
            // Length is checked before equality: "abc" reports length even if unmatched,
            // "abcd"/"abce" reports a mismatch, and "abcd"/"abcd" passes with null.
            if (password.length < 4) {
                return "Пароль должен быть не короче 4 символов"
            }
            if (password != repeatPassword) {
                return "Пароли не совпадают"
            }
            return null
        }
    }
