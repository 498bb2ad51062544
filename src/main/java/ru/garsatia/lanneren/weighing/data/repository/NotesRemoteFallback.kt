/*
 * Fallback for a failing remote notes stream: it ignores the error and emits the animal's notes
 * once, as entities, from the first snapshot in local storage.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity

class NotesRemoteFallback(
    private val repository: WeighingRepositoryImpl,
    private val tagNumber: String
) {
    suspend operator fun invoke(collector: FlowCollector<List<AnimalNoteEntity>>, e: Throwable) {
        collector.emit(repository.notesDs.observe(tagNumber).first().map { with(repository) { it.toEntity() } })
    }
}
