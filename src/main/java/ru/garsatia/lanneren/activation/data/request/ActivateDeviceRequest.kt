package ru.garsatia.lanneren.activation.data.request

import kotlinx.serialization.Serializable

/**
 * Запрос активации устройства.
 */
@Serializable
data class ActivateDeviceRequest(
    val code:   String,
    val uuid:   String,
    val device: String? = null,
)
