package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

/**
 * Поддерживается изменение только текста заметки.
 */
@Serializable
data class NotePatchRequest(
    val text: String? = null,
)
