/*
 * Describes one page of notes to request, with optional tag-number and id values; page defaults to
 * 1 and limit to 20.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
/**
 * Запрос пагинированного списка заметок.
 */
data class NotesListRequest(
    val tagNumber: String? = null,
    val id: String? = null,
    val page: Int = 1,
    val limit: Int = 20,
)
