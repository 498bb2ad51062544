package ru.garsatia.lanneren.weighing.data.datasource

fun groupNamesForDisplay(groups: List<String>): List<String> {
    return groups.normalizedGroupNames()
}

/**
 * Trims, drops blank names, then removes duplicates in first-seen order, e.g. [" A ", "", "A",
 * "B"] gives ["A", "B"].
 */
internal fun List<String>.normalizedGroupNames(): List<String> {
    return map { group -> group.trim() }
        .filter { group -> group.isNotBlank() }
        .distinct()
}
