/*
 * Turns a flow of AnimalNoteDto lists into AnimalNoteEntity lists through the repository's
 * toEntity; each collect starts upstream again and emits the mapped lists in the same coroutine.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.weighing.data.dto.AnimalNoteDto
import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity

internal class NotesMappedFlow(
    private val upstream: Flow<List<AnimalNoteDto>>,
    private val repository: WeighingRepositoryImpl,
) : Flow<List<AnimalNoteEntity>>
{
    override suspend fun collect(downstream: FlowCollector<List<AnimalNoteEntity>>)
    {
        upstream.collect(NotesMappingCollector(downstream, repository))
    }
}
