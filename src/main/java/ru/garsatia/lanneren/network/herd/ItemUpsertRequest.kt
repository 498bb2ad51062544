/*
 * Serializable payload holding an item's tag number, weight, weighing time and type, plus an
 * optional id, farm and note.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

/**
 * Defaults let callers leave out id, farm and note when building it or decoding JSON.
 */
@Serializable
data class ItemUpsertRequest(
    val id: String? = null,
    val tagNumber: String,
    val weightKg: Double,
    val weighedAt: String,
    val animalType: Int,
    val farm: String? = null,
    val note: String? = null,
)
