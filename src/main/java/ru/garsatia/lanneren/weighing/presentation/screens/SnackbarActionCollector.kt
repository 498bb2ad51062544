/*
 * Collects view actions from a flow and, for each ShowSnackbar action, shows its message in the
 * given snackbar host.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.weighing.presentation.mvi.AnimalDetailViewAction

internal class SnackbarActionCollector(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<AnimalDetailViewAction> {
    override suspend fun emit(value: AnimalDetailViewAction) {
        // showSnackbar suspends until the snackbar is dismissed or its action is taken, so the
        // next action waits until then.
        when (value) {
            is AnimalDetailViewAction.ShowSnackbar -> snackbarHostState.showSnackbar(value.message)
        }
    }
}
