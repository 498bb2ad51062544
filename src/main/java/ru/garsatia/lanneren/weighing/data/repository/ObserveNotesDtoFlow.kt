/*
 * Turns realtime notes events into a flow of note DTO lists. Each collection subscribes to the
 * source and passes every event to a NotesRealtimeCollector, which is built with the downstream
 * collector, the repository and the request.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.garsatia.lanneren.network.herd.NotesListRequest
import ru.garsatia.lanneren.network.herd.NotesRealtimeEvent
import ru.garsatia.lanneren.weighing.data.dto.AnimalNoteDto

class ObserveNotesDtoFlow(
    private val source: Flow<NotesRealtimeEvent>,
    private val repository: WeighingRepositoryImpl,
    private val request: NotesListRequest
) : Flow<List<AnimalNoteDto>> {
    override suspend fun collect(collector: FlowCollector<List<AnimalNoteDto>>) {
        source.collect(NotesRealtimeCollector(collector, repository, request))
    }
}
