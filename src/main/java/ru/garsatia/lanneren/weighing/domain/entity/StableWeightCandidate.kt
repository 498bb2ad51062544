/*
 * Describes a stable weight span by grams, time window, sample count and confidence.
 */
package ru.garsatia.lanneren.weighing.domain.entity

data class StableWeightCandidate(
    val grams: Int,
    val fromMs: Long,
    val toMs: Long,
    val samplesCount: Int,
    val confidence: Double,
) {
    /**
     * Dividing by 1000.0 keeps the fraction, e.g. 72450 grams gives 72.45.
     */
    val weightKg: Double get() = grams / 1000.0
}
