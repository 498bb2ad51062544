/*
 * Serializable record of one weighing: tag, weight in kilograms, type, group, timestamp and an
 * optional difference.
 */
package ru.garsatia.lanneren.database

import kotlinx.serialization.Serializable

/**
 * Decoding fills absent notes and sync flags with their defaults.
 */
@Serializable
data class LegacyWeighingPayload(
    val id: String,
    val tagNumber: String,
    val weightKg: Double,
    val animalType: String,
    val group: String,
    val weighedAt: Long,
    val diffKg: Double?,
    val hasNotes: Boolean = false,
    val isSynced: Boolean = true
)
