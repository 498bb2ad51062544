package ru.garsatia.lanneren.activation.data.request

import kotlinx.serialization.Serializable

/**
 * Запрос завершения активации.
 */
@Serializable
data class EndActivationRequest(
    val code: String,
)
