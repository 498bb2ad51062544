/*
 * Serializable note text linked to a tag number; createdAt may be null.
 */
package ru.garsatia.lanneren.weighing.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AnimalNoteDto(
    val id: String,
    val text: String,
    val tagNumber: String,
    val createdAt: Long?,
)
