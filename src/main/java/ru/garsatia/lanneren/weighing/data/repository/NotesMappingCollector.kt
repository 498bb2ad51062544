/*
 * Converts each incoming AnimalNoteDto list element by element, keeping its order, and forwards
 * the result.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.weighing.data.dto.AnimalNoteDto
import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity

internal class NotesMappingCollector(
    private val downstream: FlowCollector<List<AnimalNoteEntity>>,
    private val repository: WeighingRepositoryImpl,
) : FlowCollector<List<AnimalNoteDto>>
{
    override suspend fun emit(value: List<AnimalNoteDto>)
    {
        // with(repository) puts toEntity in scope; a failure in downstream emit propagates back
        // upstream.
        downstream.emit(value.map { with(repository) { it.toEntity() } })
    }
}
