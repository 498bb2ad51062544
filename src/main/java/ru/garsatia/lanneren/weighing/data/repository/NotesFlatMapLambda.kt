package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.`catch`
import kotlinx.coroutines.sync.withLock
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity
import ru.garsatia.lanneren.network.herd.NotesListRequest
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
                // Each realtime event is turned into a fresh snapshot of the notes
                flow<List<AnimalNoteDto>> {
                    repository.remote.observeNotes(request).collect(NotesRealtimeCollector(this, repository, request))
                }
                    .onEach { items ->
                        repository.cryptoMutex.withLock {
                            // Writing the tag's local notes under cryptoMutex keeps it from
                            // overlapping other code holding that lock.
                            repository.localSource.replaceNotesByTag(repository.cryptoProvider, tagNumber, items)
                        }
                    }
                    .map { dtos -> dtos.map { repository.localSource.toEntityWithoutDecrypt(tagNumber, it) } }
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
