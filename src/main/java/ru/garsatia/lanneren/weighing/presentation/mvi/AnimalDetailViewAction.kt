/*
 * Snackbar text is this screen's only one-off effect.
 */
package ru.garsatia.lanneren.weighing.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewAction

sealed interface AnimalDetailViewAction : ViewAction {
    data class ShowSnackbar(val message: String) : AnimalDetailViewAction
}
