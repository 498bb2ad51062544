/*
 * One-shot navigation requests from the profile screen, either to password change or to
 * authentication.
 */
package ru.garsatia.lanneren.profile.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewAction

sealed interface ProfileViewAction : ViewAction {
    data object NavigateToPassword : ProfileViewAction

    data object NavigateToAuth : ProfileViewAction
}
