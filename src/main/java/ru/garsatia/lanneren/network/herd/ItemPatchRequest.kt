/*
 * Serializable optional item fields for a partial update; each defaults to null, so callers set
 * only the values they change.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class ItemPatchRequest(
    val tagNumber: String? = null,
    val weightKg: Double? = null,
    val weighedAt: String? = null,
    val animalType: Int? = null,
    val farm: String? = null,
    val note: String? = null,
)
