package ru.garsatia.lanneren.activation.data.request

import kotlinx.serialization.Serializable

/**
 * Запрос проверки кода активации.
 */
@Serializable
data class CheckActivationRequest(
    val code: String,
    val uuid: String,
)
