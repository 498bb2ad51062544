/*
 * Turns the notes realtime stream into complete note lists: every event causes one load for the
 * fixed request and one emit of its converted entries.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.network.herd.NotesListRequest
import ru.garsatia.lanneren.network.herd.NotesRealtimeEvent
import ru.garsatia.lanneren.weighing.data.dto.AnimalNoteDto

internal class NotesRealtimeCollector(
    private val downstream: FlowCollector<List<AnimalNoteDto>>,
    private val repository: WeighingRepositoryImpl,
    private val request: NotesListRequest,
) : FlowCollector<NotesRealtimeEvent>
{
    override suspend fun emit(value: NotesRealtimeEvent)
    {
        // Both a snapshot and a change notification trigger a full reload
        val snapshot = when (value) {
            is NotesRealtimeEvent.Snapshot, NotesRealtimeEvent.Changed -> repository.loadCompleteNotesSnapshot(request)
        }
        // If the load fails, the error is thrown from emit into the upstream flow, and nothing is
        // emitted for that event.
        downstream.emit(snapshot.map { with(repository) { it.toLocalDto() } })
    }
}
