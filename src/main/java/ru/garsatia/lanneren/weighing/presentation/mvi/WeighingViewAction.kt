/*
 * Sealed, so any exhaustive when over these actions has to change when a new action is added.
 */
package ru.garsatia.lanneren.weighing.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewAction

/**
 * One-off effects of the weighing screen: a message to show and the way to activation.
 */
sealed interface WeighingViewAction : ViewAction {
    /**
     * Carries ready-to-show text, not a resource key.
     */
    data class ShowToast(val message: String) : WeighingViewAction

    data object NavigateToActivation : WeighingViewAction
}
