/*
 * Profile screen inputs sent to its view model; only LanguageSelected carries data, a code that
 * may be null.
 */
package ru.garsatia.lanneren.profile.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewEvent

sealed interface ProfileViewEvent : ViewEvent {
    data object ScreenShown : ProfileViewEvent

    data class LanguageSelected(
        val code: String?,
    ) : ProfileViewEvent

    data object ChangePasswordClicked : ProfileViewEvent

    data object DeleteAccountClicked : ProfileViewEvent

    data object LogoutClicked : ProfileViewEvent
}
