/*
 * Holds one serializable record with an id, tag number, weight in kilograms, a timestamp kept as
 * text and an integer type code.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

/**
 * Because farm, note and hasNotes have defaults, input without those keys still decodes, giving
 * null, null and false.
 */
@Serializable
data class ItemDto(
    val id: String,
    val tagNumber: String,
    val weightKg: Double,
    val weighedAt: String,
    val animalType: Int,
    val farm: String? = null,
    val note: String? = null,
    val hasNotes: Boolean = false,
)
