/*
 * Drives an animal detail screen by keeping the full weighing list from a stream and deriving the
 * displayed animal, its weighings, notes and group movements from the displayed weighing id held
 * in state. Screen events arrive through onEvent and either change state directly or start
 * coroutines that move the animal, delete a weighing or add a note; each of these coroutines
 * reports its outcome as a snackbar action. updateAnimal is the hub: it runs on each list
 * emission, on Opened and after a successful move or delete. It restarts the notes stream, and
 * reloads movements only when the tag number changes.
 */
package ru.garsatia.lanneren.weighing.presentation.mvi

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.garsatia.lanneren.common.mvi.MviViewModel
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.domain.usecase.AddAnimalNoteUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.DeleteWeighingUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.EditWeighingUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.GetAnimalGroupMovementsUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveAnimalNotesUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveGroupsUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveWeighingsUseCase

class AnimalDetailViewModel(
    private val observeWeighings: ObserveWeighingsUseCase,
    private val observeGroups: ObserveGroupsUseCase,
    private val observeNotes: ObserveAnimalNotesUseCase,
    private val addNote: AddAnimalNoteUseCase,
    private val deleteWeighing: DeleteWeighingUseCase,
    private val editWeighing: EditWeighingUseCase,
    private val getGroupMovements: GetAnimalGroupMovementsUseCase,
) : MviViewModel<AnimalDetailViewState, AnimalDetailViewEvent, AnimalDetailViewAction>(
    AnimalDetailViewState(),
) {
    /**
     * Latest full list from observeWeighings; updateAnimal picks the displayed animal's entries
     * from it, and moveAnimal scans it for the newest visit.
     */
    private var weighings: List<WeighingEntity> = emptyList()
    /**
     * Held so that restarting the notes stream for another animal first cancels the old
     * collection.
     */
    private var notesJob: Job? = null
    private var groupMovementsJob: Job? = null

    init {
        observeWeighings()
            .onEach { entries ->
                weighings = entries
                updateAnimal()
            }
            .catch {}
            .launchIn(viewModelScope)

        observeGroups()
            .onEach { groups ->
                val groupNames = groups.map { it.name }
                updateState { state ->
                    state.copy(
                        groups = groupNames,
                        selectedMoveGroup = state.selectedMoveGroup.ifBlank {
                            // Fills only a blank selection, defaulting to the animal's current
                            // group, so a group the user already picked is not overwritten by a
                            // later emission.
                            state.animal?.group.orEmpty()
                        },
                    )
                }
            }
            .catch {}
            .launchIn(viewModelScope)
    }

    override fun onEvent(event: AnimalDetailViewEvent) {
        when (event) {
            is AnimalDetailViewEvent.Opened -> {
                updateState {
                    it.copy(
                        displayedWeighingId = event.weighingId,
                    )
                }
                // updateAnimal reads displayedWeighingId from state.value, so the id is stored
                // before it is called.
                updateAnimal()
            }

            is AnimalDetailViewEvent.MoveGroupSelected -> {
                updateState { it.copy(selectedMoveGroup = event.group) }
            }

            AnimalDetailViewEvent.MoveConfirmed -> moveAnimal()
            is AnimalDetailViewEvent.DeleteWeighingClicked -> {
                // Ids outside the displayed animal's weighings are ignored, so the confirm dialog
                // can only target one of them.
                if (state.value.animalWeighings.any { it.id == event.id }) {
                    updateState { it.copy(deleteWeighingId = event.id) }
                }
            }

            AnimalDetailViewEvent.DeleteWeighingDismissed -> {
                updateState { it.copy(deleteWeighingId = null) }
            }

            AnimalDetailViewEvent.DeleteWeighingConfirmed -> deleteSelectedWeighing()
            is AnimalDetailViewEvent.NoteTextChanged -> {
                updateState { it.copy(noteText = event.value) }
            }

            AnimalDetailViewEvent.NoteSubmitted -> submitNote()
        }
    }

    private fun updateAnimal() {
        // With no displayed id, the whole animal section is cleared, and notes and movements are
        // reset through observeAnimalNotes(null).
        val currentWeighingId = state.value.displayedWeighingId ?: run {
            observeAnimalNotes(null)
            updateState {
                it.copy(
                    animal = null,
                    animalWeighings = emptyList(),
                    animalWeighingsCount = 0,
                    selectedMoveGroup = "",
                    deleteWeighingId = null,
                    deletingWeighingId = null,
                )
            }
            return
        }
        val displayed = weighings.find { it.id == currentWeighingId }
        val entries = animalWeighingsFor(weighings, displayed?.tagNumber)
        // Captured before the update so the tag comparison below sees the animal shown before this
        // call.
        val previousAnimal = state.value.animal
        // A pending delete id survives only while its weighing is still among the new entries, so
        // the dialog closes once that weighing disappears.
        updateState {
            it.copy(
                animal = displayed,
                animalWeighings = entries,
                animalWeighingsCount = entries.size,
                selectedMoveGroup = selectedMoveGroupFor(
                    previousAnimal,
                    displayed,
                    it.selectedMoveGroup,
                ),
                deleteWeighingId = it.deleteWeighingId.takeIf { id ->
                    entries.any { entry -> entry.id == id }
                },
            )
        }
        observeAnimalNotes(displayed)
        val displayedTagNumber = displayed?.tagNumber
        // Movements reload only on a tag change; switching between two weighings with the same tag
        // keeps the loaded list, and a null animal skips the load.
        if (displayed != null && displayedTagNumber != previousAnimal?.tagNumber) {
            displayedTagNumber?.let { loadGroupMovements(it) }
        }
    }

    private fun observeAnimalNotes(animal: WeighingEntity?) {
        // The notes stream is restarted on every updateAnimal call, even when the animal is
        // unchanged.
        notesJob?.cancel()
        if (animal == null) {
            // The movements load is cancelled only here, when no animal remains to show.
            groupMovementsJob?.cancel()
            updateState {
                it.copy(
                    notes = emptyList(),
                    groupMovements = emptyList(),
                    loadingGroupMovements = false,
                )
            }
            return
        }
        notesJob = observeNotes(animal.tagNumber).onEach { notes ->
            updateState { it.copy(notes = notes) }
        }.catch {
            // A failing notes stream leaves an empty list; the collection ends after catch.
            updateState { it.copy(notes = emptyList()) }
        }.launchIn(viewModelScope)
    }

    private fun loadGroupMovements(tagNumber: String) {
        groupMovementsJob?.cancel()
        groupMovementsJob = viewModelScope.launch {
            updateState {
                it.copy(
                    groupMovements = emptyList(),
                    loadingGroupMovements = true,
                )
            }
            val movements = runCatching { getGroupMovements(tagNumber) }.getOrElse { error ->
                if (error is CancellationException) throw error
                emptyList()
            }
            updateState { state ->
                if (state.animal?.tagNumber == tagNumber) {
                    state.copy(
                        groupMovements = movements,
                        loadingGroupMovements = false,
                    )
                } else {
                    state
                }
            }
        }
    }

    private fun moveAnimal() {
        val current = state.value
        val animal = current.animal ?: return
        val targetGroup = current.selectedMoveGroup.trim()
        // Does nothing while a move is running, for a blank target, or when the target equals the
        // current group; a selection of " A " is trimmed to "A" and matches group "A".
        if (current.moving || targetGroup.isBlank() || targetGroup == animal.group) return
        // After the move, show the animal's most recent weighing
        val targetVisitId = weighings
            .filter { it.tagNumber == animal.tagNumber }
            .maxByOrNull { it.weighedAt }
            ?.id ?: animal.id
        viewModelScope.launch {
            updateState { it.copy(moving = true) }
            val message = runCatching {
                // The group is changed on the displayed weighing's id, not on the newest visit
                // chosen above.
                editWeighing(animal.id, targetGroup)
            }.fold(
                onSuccess = {
                    updateState {
                        it.copy(
                            displayedWeighingId = targetVisitId,
                        )
                    }
                    updateAnimal()
                    loadGroupMovements(animal.tagNumber)
                    "Животное перенесено в группу «$targetGroup»"
                },
                onFailure = { error ->
                    if (error is CancellationException) throw error
                    error.message ?: "Не удалось перенести животное"
                },
            )
            // The moving flag is cleared after both outcomes, and only then is the message sent.
            updateState { it.copy(moving = false) }
            sendAction(AnimalDetailViewAction.ShowSnackbar(message))
        }
    }

    private fun deleteSelectedWeighing() {
        val current = state.value
        val id = current.deleteWeighingId ?: return
        // Newest remaining weighing of the animal; with weighings at times 1, 2 and 3, deleting
        // the one at 3 picks the one at 2. It is null if the deleted weighing was the only one,
        // and updateAnimal then clears the screen.
        val fallbackId = current.animalWeighings
            .filterNot { it.id == id }
            .maxByOrNull { it.weighedAt }
            ?.id
        // Selection moves only when the weighing being deleted is the one on screen.
        val shouldMoveSelection = current.displayedWeighingId == id
        viewModelScope.launch {
            // The selection moves and the dialog closes before the delete runs; deletingWeighingId
            // marks the row being deleted meanwhile.
            updateState {
                it.copy(
                    displayedWeighingId = if (shouldMoveSelection) fallbackId else current.displayedWeighingId,
                    deleteWeighingId = null,
                    deletingWeighingId = id,
                )
            }
            runCatching { deleteWeighing(id) }
                .onSuccess {
                    updateAnimal()
                    sendAction(AnimalDetailViewAction.ShowSnackbar("Взвешивание удалено"))
                }
                .onFailure { error ->
                    if (error is CancellationException) throw error
                    // The weighing stays, so the selection goes back to it.
                    updateState { it.copy(displayedWeighingId = current.displayedWeighingId) }
                    sendAction(AnimalDetailViewAction.ShowSnackbar(error.message ?: "Не удалось удалить взвешивание"))
                }
            // Cleared after either outcome so the row leaves its deleting state.
            updateState { it.copy(deletingWeighingId = null) }
        }
    }

    private fun submitNote() {
        val current = state.value
        val animal = current.animal ?: return
        val text = current.noteText.trim()
        // Blank text and a second submit while one is in flight are ignored.
        if (text.isBlank() || current.sendingNote) return
        viewModelScope.launch {
            updateState { it.copy(sendingNote = true) }
            runCatching {
                addNote(animal.tagNumber, text)
            }.onSuccess {
                // Text is cleared only on success, so a failed note stays in the field to retry.
                updateState { it.copy(noteText = "") }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                sendAction(AnimalDetailViewAction.ShowSnackbar(error.message ?: "Не удалось добавить заметку"))
            }
            // Reset after both outcomes so the next note can be submitted.
            updateState { it.copy(sendingNote = false) }
        }
    }
}
