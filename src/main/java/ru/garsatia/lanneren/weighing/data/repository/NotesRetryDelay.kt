/*
 * Retry predicate that waits one second and then returns true for every error and attempt, so
 * retries never stop.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.FlowCollector

import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity

class NotesRetryDelay {
    suspend operator fun invoke(
        collector: FlowCollector<List<AnimalNoteEntity>>,
        e: Throwable,
        attempt: Long
    ): Boolean {
        kotlinx.coroutines.delay(1_000)
        return true
    }
}
