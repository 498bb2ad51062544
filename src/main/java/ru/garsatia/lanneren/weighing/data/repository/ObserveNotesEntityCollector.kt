/*
 * Collector that treats each upstream value as a change signal and answers it with the animal's
 * current local notes.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity

class ObserveNotesEntityCollector<T>(
    private val downstream: FlowCollector<List<AnimalNoteEntity>>,
    private val repository: WeighingRepositoryImpl,
    private val tagNumber: String
) : FlowCollector<T> {
    /**
     * Each signal costs one read of the first snapshot from notesDs, and toEntity is called in the
     * repository's scope.
     */
    override suspend fun emit(value: T) {
         // value is ignored
        downstream.emit(
            repository.notesDs.observe(tagNumber).first().map { with(repository) { it.toEntity() } }
        )
    }
}
