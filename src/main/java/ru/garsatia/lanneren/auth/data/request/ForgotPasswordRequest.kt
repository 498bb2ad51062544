package ru.garsatia.lanneren.auth.data.request

import kotlinx.serialization.Serializable

/**
 * Тело запроса ссылки для смены пароля.
 */
@Serializable
data class ForgotPasswordRequest(
    val email: String,
)
