/*
 * Applies a successful remote notes download by replacing the animal's remote notes locally, then
 * storing whether any notes exist for it.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.first

import ru.garsatia.lanneren.weighing.data.dto.AnimalNoteDto

class NotesRemoteSync(
    private val repository: WeighingRepositoryImpl,
    private val tagNumber: String
) {
    suspend operator fun invoke(list: List<AnimalNoteDto>) {
        repository.notesDs.replaceRemoteForAnimal(tagNumber, list)
        // После успешного синка обновляем hasNotes
        val hasNotes = repository.notesDs.observe(tagNumber).first().isNotEmpty()
        repository.updateHasNotes(tagNumber, hasNotes)
    }
}
