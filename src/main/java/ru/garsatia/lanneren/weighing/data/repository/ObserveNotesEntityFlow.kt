/*
 * Flow of the animal's notes as entities, refreshed on every emission of any source flow.
 * Collecting it collects the source through an ObserveNotesEntityCollector, which re-reads local
 * notes each time.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity

class ObserveNotesEntityFlow(
    private val source: Flow<Any?>,
    private val repository: WeighingRepositoryImpl,
    private val tagNumber: String
) : Flow<List<AnimalNoteEntity>> {
    override suspend fun collect(collector: FlowCollector<List<AnimalNoteEntity>>) {
        source.collect(ObserveNotesEntityCollector(collector, repository, tagNumber))
    }
}
