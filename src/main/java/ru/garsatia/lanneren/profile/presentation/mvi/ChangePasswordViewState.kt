/*
 * Immutable form state: empty fields, no error and not loading by default.
 */
package ru.garsatia.lanneren.profile.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewState

data class ChangePasswordViewState(
    val password: String = "",
    val repeatPassword: String = "",
    val errorText: String? = null,
    val loading: Boolean = false,
) : ViewState
