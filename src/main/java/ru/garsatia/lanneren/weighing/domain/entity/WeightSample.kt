/*
 * Holds one sample: a time value and a weight in whole grams.
 */
package ru.garsatia.lanneren.weighing.domain.entity

data class WeightSample(
    val timeMs: Long,
    val grams: Int,
)
