/*
 * Forwards a note for a tag to the repository and returns the repository's AnimalNoteEntity
 * unchanged.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class AddAnimalNoteUseCase(private val repo: WeighingRepository) {
    suspend operator fun invoke(tagNumber: String, text: String) =
        repo.addNote(tagNumber, text)
}
