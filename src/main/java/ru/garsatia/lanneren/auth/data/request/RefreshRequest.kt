package ru.garsatia.lanneren.auth.data.request

import kotlinx.serialization.Serializable

/**
 * Тело запроса обновления пары токенов.
 */
@Serializable
data class RefreshRequest(
    val refreshToken: String,
)
