/*
 * Counts the animals and weighings held by a named group.
 */
package ru.garsatia.lanneren.weighing.domain.entity

data class GroupDeletionSummary(
    val groupName: String,
    val animalsCount: Int,
    val weighingsCount: Int,
) {
    /**
     * True if either count is above zero, e.g. 0 animals and 2 weighings gives true.
     */
    val hasContent: Boolean
        get() = animalsCount > 0 || weighingsCount > 0
}
