/*
 * Pure functions that derive the animal detail selection from a list of records, with no Compose
 * or state access. animalWeighingsFor filters by exact tag, then sorts newest first.
 * selectedMoveGroupFor decides whether the move target follows the displayed animal or the user's
 * choice.
 */
package ru.garsatia.lanneren.weighing.presentation.mvi

import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

/**
 * The weighings of the animal with this tag, newest first; none when the tag is null.
 */
fun animalWeighingsFor(weighings: List<WeighingEntity>, tagNumber: String?): List<WeighingEntity> {
    if (tagNumber == null) return emptyList()
    // Tags match by exact, case-sensitive equality.
    return weighings.filter { it.tagNumber == tagNumber }.sortedByDescending { it.weighedAt }
}

/**
 * The move target to show: another animal starts from its own group; for the same animal the
 * user's choice is kept, and a blank one is filled with the animal's group.
 */
fun selectedMoveGroupFor(previous: WeighingEntity?, displayed: WeighingEntity?, current: String): String = when {
    displayed == null -> ""
    // A null previous never matches, so the first animal shown starts from its own group.
    previous?.tagNumber != displayed.tagNumber -> displayed.group
    else -> current.ifBlank { displayed.group }
}
