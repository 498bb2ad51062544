/*
 * Inputs the auth screen sends to its view model: one event per edited field, a mode switch, and a
 * submit click that starts the request for the current mode.
 */
package ru.garsatia.lanneren.auth.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewEvent

sealed interface AuthViewEvent : ViewEvent {
    data class ModeChanged(val mode: AuthMode) : AuthViewEvent
    data class LoginChanged(val value: String) : AuthViewEvent
    data class UsernameChanged(val value: String) : AuthViewEvent
    data class EmailChanged(val value: String) : AuthViewEvent
    data class PasswordChanged(val value: String) : AuthViewEvent
    data object SubmitClicked : AuthViewEvent
}
