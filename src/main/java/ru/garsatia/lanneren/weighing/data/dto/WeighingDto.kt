/*
 * Serializable record of one animal weighing, with tag, weight in kilograms, type, group, time and
 * an optional difference.
 */
package ru.garsatia.lanneren.weighing.data.dto

import kotlinx.serialization.Serializable

/**
 * Input that omits hasNotes or isSynced decodes as having no notes and being synced.
 */
@Serializable
data class WeighingDto(
    val id: String,
    val tagNumber: String,
    val weightKg: Double,
    val animalType: String,
    val group: String,
    val weighedAt: Long,
    val diffKg: Double?,
    val hasNotes: Boolean = false,
    val isSynced: Boolean = true,
)
