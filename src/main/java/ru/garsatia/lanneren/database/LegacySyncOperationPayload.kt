/*
 * Holds one serializable sync operation; only id and type are required, while every other field
 * defaults to null or an empty list when not set.
 */
package ru.garsatia.lanneren.database

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization treats properties with defaults as optional, so input that omits them
 * still decodes.
 */
@Serializable
data class LegacySyncOperationPayload(
    val id: String,
    val type: LegacySyncOperationType,
    val itemId: String? = null,
    val tagNumber: String? = null,
    val tagNumbers: List<String> = emptyList(),
    val weightKg: Double? = null,
    val animalType: String? = null,
    val group: String? = null,
    val weighedAt: Long? = null,
    val oldGroup: String? = null,
    val newGroup: String? = null,
    val noteId: String? = null,
    val noteText: String? = null,
    val createdAt: Long? = null,
)
