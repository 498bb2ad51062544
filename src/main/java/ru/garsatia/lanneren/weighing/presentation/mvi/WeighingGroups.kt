/*
 * Helpers for the weighing group list. They clean up and naturally sort group names, keep a
 * selection valid against the current list, and build the next unused default name. Sorting goes
 * through compareGroupNames, and name building uses withGroupIndex and indexOfLastNonDigit to swap
 * in a trailing number.
 */
package ru.garsatia.lanneren.weighing.presentation.mvi

/**
 * Names are trimmed before distinct, so " A" and "A" collapse into one entry. Blank names are
 * dropped.
 */
fun sortedGroupNames(groups: List<String>): List<String> {
    return groups
        .map { it.trim() }
        .filter { it.isNotBlank() }
        .distinct()
        .sortedWith { left, right -> compareGroupNames(left, right) }
}

/**
 * Falls back to the first group, or null when the list is empty.
 */
fun resolveSelectedGroup(
    groups: List<String>,
    currentSelection: String?,
): String? {
    if (currentSelection != null && currentSelection in groups) {
        return currentSelection
    }
    return groups.firstOrNull()
}

fun nextDefaultGroupName(
    groups: List<String>,
    defaultGroupName: String = "Группа 1",
): String {
    // The search starts at size + 1 and counts up until no name matches. For example, ["Группа 1",
    // "Группа 2"] tries suffix 3 and returns "Группа 3".
    var suffix = groups.size + 1
    while (true) {
        val candidate = defaultGroupName.withGroupIndex(suffix)
        if (groups.none { it == candidate }) {
            return candidate
        }
        suffix += 1
    }
}

// Replaces the trailing number of the name with the index, or appends the index if there is none.
private fun String.withGroupIndex(index: Int): String {
    val base = trim()
    val suffixStart =
        base.indexOfLastNonDigit()
            .plus(1)
    // With an empty or all-digit base, suffixStart is 0. So "12" with index 3 becomes "3", while
    // an empty base becomes "3" through the trimmed append.
    return if (suffixStart < base.length) {
        base.replaceRange(suffixStart, base.length, index.toString())
    } else {
        "$base $index".trim()
    }
}

/**
 * Returns -1 when the string is empty or all digits.
 */
private fun String.indexOfLastNonDigit(): Int {
    var index = length - 1
    while (index >= 0 && this[index].isDigit()) {
        index -= 1
    }
    return index
}

// Natural ordering: digit runs compare by numeric value, other characters case-insensitively.
private fun compareGroupNames(
    left: String,
    right: String,
): Int {
    var leftIndex = 0
    var rightIndex = 0

    while (leftIndex < left.length && rightIndex < right.length) {
        val leftChar = left[leftIndex]
        val rightChar = right[rightIndex]
        val leftIsDigit = leftChar.isDigit()
        val rightIsDigit = rightChar.isDigit()

        // Each side consumes its whole digit run, so "file10" against "file9" compares 10 with 9,
        // not '1' with '9'.
        if (leftIsDigit && rightIsDigit) {
            val leftStart = leftIndex
            while (leftIndex < left.length && left[leftIndex].isDigit()) {
                leftIndex += 1
            }
            val rightStart = rightIndex
            while (rightIndex < right.length && right[rightIndex].isDigit()) {
                rightIndex += 1
            }

            val leftNumber = left.substring(leftStart, leftIndex).toLongOrNull()
            val rightNumber = right.substring(rightStart, rightIndex).toLongOrNull()
            val numberCompare =
                if (leftNumber != null && rightNumber != null) {
                    leftNumber.compareTo(rightNumber)
                } else {
                    // Digit runs too long for Long are compared as plain strings.
                    left.substring(leftStart, leftIndex).compareTo(right.substring(rightStart, rightIndex))
                }
            if (numberCompare != 0) {
                return numberCompare
            }
            // The indices are already past both runs. Equal values such as "07" and "7" carry on
            // with the next characters.
            continue
        }

        val charCompare = leftChar.lowercaseChar().compareTo(rightChar.lowercaseChar())
        if (charCompare != 0) {
            return charCompare
        }

        leftIndex += 1
        rightIndex += 1
    }

    // When all compared parts are equal, the shorter name sorts first.
    return left.length.compareTo(right.length)
}
