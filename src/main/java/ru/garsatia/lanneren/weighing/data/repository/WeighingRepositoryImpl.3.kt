package ru.garsatia.lanneren.weighing.data.repository

import kotlin.time.Clock
import kotlinx.coroutines.flow.first
import ru.garsatia.lanneren.database.SyncState
import ru.garsatia.lanneren.weighing.data.datasource.GroupsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.HerdLocalMutationDataSource
import ru.garsatia.lanneren.weighing.data.datasource.NotesLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.dto.AnimalNoteDto
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationType
import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class WeighingRepositoryImpl(
    private val weighingsDs: WeighingsLocalDataSource,
    private val notesDs: NotesLocalDataSource,
    private val groupsDs: GroupsLocalDataSource,
    private val localMutation: HerdLocalMutationDataSource,
) : WeighingRepository {

    private companion object

    override suspend fun addNote(tagNumber: String, text: String): AnimalNoteEntity {
        // One timestamp feeds the note id, createdAt and the outbox entry, so all three agree.
        val now = Clock.System.now().toEpochMilliseconds()
        val dto = AnimalNoteDto(
            id = NotesLocalDataSource.localId(now, tagNumber),
            text = text,
            tagNumber = tagNumber,
            createdAt = now,
        )
        val op = HerdSyncOperationDto(
            operationId = "create_note_${dto.id}",
            type = HerdSyncOperationType.CreateNote,
            tagNumber = tagNumber,
            noteId = dto.id,
            noteText = text,
            clientTimestampMs = now,
        )
        // Local note write and its outbox entry are stored together.
        localMutation.writeWithOutbox(op) {
            notesDs.upsertInTransaction(dto)
            weighingsDs.updateHasNotesForTagInTransaction(tagNumber, true)
        }
        // Runs only after the transaction above has finished, so sync sees the new outbox entry.
        syncPendingOperations(scheduleRetryIfPending = true)
        return dto.toEntity()
    }

    override suspend fun updateWeighing(id: String, group: String) {
        val current = weighingsDs.observe().first()
        // An unknown id returns here without writing anything or queuing an operation.
        val tagNumber = current.firstOrNull { it.id == id }?.tagNumber ?: return
        // The latest weighing for the tag is the edit target, not the row passed in. On equal
        // weighedAt the first such row in the list wins.
        val groupUpdateTargetId = current
            .filter { it.tagNumber == tagNumber }
            .maxByOrNull { it.weighedAt }
            ?.id
        // Group update behaves as explicit "edit latest weighing for tag".
        // Keep every existing weighing untouched and apply group patch to last row only.
        val updated = current.map { item ->
            if (item.id == groupUpdateTargetId) item.copy(group = group) else item
        }
        // Tag "A1", target "w7" and group "Calves" give "edit_group_A1_w7_Calves", so repeating
        // the same edit yields the same operation id.
        val op = HerdSyncOperationDto(
            operationId = "edit_group_${tagNumber}_${groupUpdateTargetId ?: ""}_$group",
            type = HerdSyncOperationType.EditLatestGroup,
            weighingId = groupUpdateTargetId,
            tagNumber = tagNumber,
            group = group,
            clientTimestampMs = Clock.System.now().toEpochMilliseconds(),
        )
        val updatedGroups = groupsDs.observeGroups().first() + group
        localMutation.writeWithOutbox(op) {
            weighingsDs.saveInTransaction(updated)
            groupUpdateTargetId?.let { targetId ->
                weighingsDs.markPendingInTransaction(targetId, SyncState.PENDING_UPDATE)
            }
            groupsDs.saveGroupsInTransaction(updatedGroups)
        }
        syncPendingOperations(scheduleRetryIfPending = true)
    }

}
