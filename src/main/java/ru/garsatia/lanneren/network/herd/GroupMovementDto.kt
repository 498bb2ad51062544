/*
 * Serializable move of a tag between groups; fromGroup defaults to null when absent.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class GroupMovementDto(
    val id: String,
    val tagNumber: String,
    val fromGroup: String? = null,
    val toGroup: String,
    val movedAt: Long
)
