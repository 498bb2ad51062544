/*
 * Describes one herd sync operation as a flat serializable record, where every field except id and
 * type is optional and defaults to null or an empty list.
 */
package ru.garsatia.lanneren.weighing.data.dto

import kotlinx.serialization.Serializable

/**
 * When decoding, id and type must be present, and any other field left out of the input takes its
 * default value.
 */
@Serializable
data class HerdSyncOperationDto(
    val id: String,
    val type: HerdSyncOperationType,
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
    val createdAt: Long? = null
)
