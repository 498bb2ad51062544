/*
 * Draws one lazy-list entry by taking the group movement at the given index and rendering it with
 * GroupMovementRow.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garsatia.lanneren.weighing.domain.entity.GroupMovementEntity

internal class MovementItemContent(
    private val items: List<GroupMovementEntity>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws.
        GroupMovementRow(items[index])
    }
}
