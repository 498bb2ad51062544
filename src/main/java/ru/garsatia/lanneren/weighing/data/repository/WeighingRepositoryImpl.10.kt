package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.first
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository
import ru.garsatia.lanneren.network.herd.NoteDto
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.dto.AnimalNoteDto
import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

internal class WeighingRepositoryImpl(
    private val weighingsDs: WeighingsLocalDataSource,
    private val activation: ActivationRepository,
) : WeighingRepository {

    // Sets the has-notes flag on every stored weighing of the given tag number.
    private suspend fun updateHasNotes(tagNumber: String, hasNotes: Boolean) {
        // Takes one snapshot of the stored list and saves the whole list back, so weighings with
        // other tag numbers are rewritten unchanged.
        val current = weighingsDs.observe().first()
        val updated = current.map { if (it.tagNumber == tagNumber) it.copy(hasNotes = hasNotes) else it }
        weighingsDs.save(updated)
    }

    /**
     * Reads only the current subscription once, suspending until it first emits.
     */
    private suspend fun syncEnabled(): Boolean =
        activation.subscription.first().syncEnabled

    private fun NoteDto.toLocalDto() = AnimalNoteDto(id, text, tagNumber, createdAt)

    private fun AnimalNoteDto.toEntity() =
        AnimalNoteEntity(id, text, tagNumber, createdAt)
}
