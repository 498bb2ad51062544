/*
 * Serializable note with text and tag number; createdAt falls back to null when missing from
 * decoded input.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class NoteDto(
    val id: String,
    val text: String,
    val tagNumber: String,
    val createdAt: Long? = null,
)
