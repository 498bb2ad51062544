package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.`catch`
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity
import ru.garsatia.lanneren.network.herd.NotesListRequest
import ru.garsatia.lanneren.network.herd.NotesRealtimeEvent
import ru.garsatia.lanneren.weighing.data.dto.AnimalNoteDto
import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity

internal class NotesFlatMapLambda(
    private val repository: WeighingRepositoryImpl,
    private val request: NotesListRequest,
    private val tagNumber: String,
) : suspend (FlowCollector<List<AnimalNoteEntity>>, SubscriptionStateEntity) -> Unit
{
    override suspend fun invoke(
        collector: FlowCollector<List<AnimalNoteEntity>>,
        state: SubscriptionStateEntity,
    )
    {
        val notesFlow: Flow<List<AnimalNoteEntity>> =
            if (!state.syncEnabled) {
                // With sync disabled nothing is emitted and the notes flow completes at once.
                emptyFlow()
            } else {
                // Each realtime event is turned into a fresh snapshot of the notes. The subscription
                // reports only later changes, so the first snapshot is loaded when it starts.
                flow<List<AnimalNoteDto>> {
                    repository.remote.observeNotes(request).onStart { emit(NotesRealtimeEvent.Changed) }.collect(NotesRealtimeCollector(this, repository, request))
                }
                    .onEach { items ->
                        // The tag's local notes take the server's list, and hasNotes follows it.
                        NotesRemoteSync(repository, tagNumber)(items)
                    }
                    // The stored notes, unsent local ones included, are emitted after each load.
                    .let { synced -> ObserveNotesEntityFlow(synced, repository, tagNumber) }
                    .retryWhen { cause, _ ->
                        currentCoroutineContext().ensureActive()
                        // Waits 1.5 s between attempts; a cancelled scope throws before the wait.
                        delay(1500)
                        // Only Exceptions are retried; other Throwables go to catch below.
                        cause is Exception
                    }
                    .catch {
                        // Failures end the flow quietly, but cancellation is still rethrown.
                        currentCoroutineContext().ensureActive()
                    }
            }
        collector.emitAll(notesFlow)
    }

}
