/*
 * Draws one weighing row in a lazy list: it marks the row as deleting when the screen state names
 * its id and gives it a delete callback that goes to the view model.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.presentation.mvi.AnimalDetailViewModel
import ru.garsatia.lanneren.weighing.presentation.mvi.AnimalDetailViewState

internal class WeighingItemContent(
    private val items: List<WeighingEntity>,
    private val viewModel: AnimalDetailViewModel,
    private val state: State<AnimalDetailViewState>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val weighing = items[index]
        // This reads state.value inside the composable, so the row recomposes when
        // deletingWeighingId changes; for example, id 7 against deletingWeighingId 7 gives true.
        val isDeleting = state.value.deletingWeighingId == weighing.id
        // Keyed on viewModel and weighing, the same handler is kept across recompositions until
        // either changes, so the callback stays stable.
        val onDeleteClick = remember(viewModel, weighing) {
            DeleteWeighingClickHandler(viewModel, weighing)
        }
        AnimalWeighingRow(
            weighing = weighing,
            isDeleting = isDeleting,
            onDeleteClick = onDeleteClick,
        )
    }
}
