/*
 * Serializable note record whose tag number, item ID and creation time may each be null.
 */
package ru.garsatia.lanneren.database

import kotlinx.serialization.Serializable

@Serializable
data class LegacyNotePayload(
    val id: String,
    val text: String,
    val tagNumber: String?,
    val itemId: String?,
    val createdAt: Long?
)
