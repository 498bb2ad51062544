/*
 * A click callback that asks the view model to delete one weighing fixed at construction.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.presentation.mvi.AnimalDetailViewEvent
import ru.garsatia.lanneren.weighing.presentation.mvi.AnimalDetailViewModel

internal class DeleteWeighingClickHandler(
    private val viewModel: AnimalDetailViewModel,
    private val weighing: WeighingEntity,
) : () -> Unit {
    override fun invoke() {
        // Only the id goes into the event, and every call sends a new one, so repeated clicks send
        // repeated requests.
        viewModel.onEvent(AnimalDetailViewEvent.DeleteWeighingClicked(weighing.id))
    }
}
