/*
 * Serializable page of NoteDto items, with a Long total and Int page and limit.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable data class NotesResponse(val items: List<NoteDto>, val total: Long, val page: Int, val limit: Int)
