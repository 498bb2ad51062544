/*
 * Holds one weight value with its raw text, a stability flag and a timestamp.
 */
package ru.garsatia.lanneren.bluetooth.scale

data class ScaleReading(
    val weightKg: Double,
    val raw: String,
    val isStable: Boolean,
    val atEpochMs: Long
)
