/*
 * Immutable snapshot of the auth screen: active mode, entered fields, the request flag and the two
 * feedback texts.
 */
package ru.garsatia.lanneren.auth.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewState

data class AuthViewState(
    val mode: AuthMode = AuthMode.Login,
    val login: String = "",
    val username: String = "",
    val email: String = "",
    val password: String = "",
    val loading: Boolean = false,
    val errorText: String? = null,
    val messageText: String? = null,
) : ViewState
