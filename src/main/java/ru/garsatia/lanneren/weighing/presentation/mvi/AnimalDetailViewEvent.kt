/*
 * Everything the animal detail screen sends to its view model. The delete flow takes three steps:
 * click with an id, then dismiss or confirm without one.
 */
package ru.garsatia.lanneren.weighing.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewEvent

sealed interface AnimalDetailViewEvent : ViewEvent {
    /** The screen shows the animal of this weighing; null clears it. */
    data class Opened(val weighingId: String?) : AnimalDetailViewEvent

    /**
     * Only records the choice. MoveConfirmed carries nothing, so the move uses the group stored in
     * the state.
     */
    data class MoveGroupSelected(val group: String) : AnimalDetailViewEvent

    data object MoveConfirmed : AnimalDetailViewEvent

    data class DeleteWeighingClicked(val id: String) : AnimalDetailViewEvent

    data object DeleteWeighingDismissed : AnimalDetailViewEvent

    data object DeleteWeighingConfirmed : AnimalDetailViewEvent

    data class NoteTextChanged(val value: String) : AnimalDetailViewEvent

    data object NoteSubmitted : AnimalDetailViewEvent
}
