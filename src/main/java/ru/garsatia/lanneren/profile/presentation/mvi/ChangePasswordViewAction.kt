/*
 * One-shot navigation requests the password-change view model can emit.
 */
package ru.garsatia.lanneren.profile.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewAction

sealed interface ChangePasswordViewAction : ViewAction {
    data object NavigateBack : ChangePasswordViewAction
}
