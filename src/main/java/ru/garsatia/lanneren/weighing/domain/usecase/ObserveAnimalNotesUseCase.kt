/*
 * Passes through the repository's flow of note lists for one tag number, returning the flow
 * without collecting or transforming it.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import kotlinx.coroutines.flow.Flow

import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class ObserveAnimalNotesUseCase(
    private val repo: WeighingRepository
) {

    operator fun invoke(tagNumber: String): Flow<List<AnimalNoteEntity>> =
        repo.observeNotes(tagNumber)
}
