package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

/**
 * id and createdAt default to null, so only text and tagNumber must be supplied.
 */
@Serializable
/**
 * Данные заметки для отправки на backend заметок.
 */
data class NoteUpsertRequest(
    val id: String? = null,
    val text: String,
    val tagNumber: String,
    val createdAt: Long? = null,
)
