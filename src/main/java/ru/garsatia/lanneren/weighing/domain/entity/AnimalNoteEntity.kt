/*
 * Holds a text note tied to an animal's tag number, with an optional creation time.
 */
package ru.garsatia.lanneren.weighing.domain.entity

data class AnimalNoteEntity(
    val id: String,
    val text: String,
    val tagNumber: String,
    val createdAt: Long?,
)
