/*
 * Records one animal's move between groups; fromGroup may be null, toGroup may not.
 */
package ru.garsatia.lanneren.weighing.domain.entity

data class GroupMovementEntity(
    val id: String,
    val tagNumber: String,
    val fromGroup: String?,
    val toGroup: String,
    val movedAt: Long,
)
