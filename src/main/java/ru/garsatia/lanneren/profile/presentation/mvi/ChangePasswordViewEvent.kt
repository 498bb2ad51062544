/*
 * Lists the four inputs a change-password screen can send: an edit to either password field,
 * carrying the new text, and the submit and back taps.
 */
package ru.garsatia.lanneren.profile.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewEvent

sealed interface ChangePasswordViewEvent : ViewEvent {
    data class PasswordChanged(val value: String) : ChangePasswordViewEvent

    data class RepeatPasswordChanged(val value: String) : ChangePasswordViewEvent

    data object SubmitClicked : ChangePasswordViewEvent

    data object BackClicked : ChangePasswordViewEvent
}
