/*
 * Holds one scale sample: a weight in kilograms, a stability flag and an epoch-millisecond
 * timestamp.
 */
package ru.garsatia.lanneren.weighing.domain.entity

data class ScaleReadingEntity(
    val weightKg: Double,
    val isStable: Boolean,
    val atEpochMs: Long,
)
