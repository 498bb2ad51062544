/*
 * Selects which form the auth screen shows and which use case a submit calls.
 */
package ru.garsatia.lanneren.auth.presentation.mvi

enum class AuthMode {
    Login,
    Register,
    ForgotPassword,
}
