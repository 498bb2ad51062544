package ru.garsatia.lanneren.auth.data.request

import kotlinx.serialization.Serializable

/**
 * Тело запроса входа: логин (или email) и пароль.
 */
@Serializable
data class LoginRequest(
    val login: String,
    val password: String,
)
