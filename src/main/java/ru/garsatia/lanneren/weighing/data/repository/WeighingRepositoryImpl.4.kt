package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.garsatia.lanneren.weighing.data.datasource.GroupsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.HerdLocalMutationDataSource
import ru.garsatia.lanneren.weighing.data.datasource.NotesLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationType
import ru.garsatia.lanneren.weighing.domain.entity.GroupEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository
import kotlin.time.Clock

class WeighingRepositoryImpl(
    private val weighingsDs: WeighingsLocalDataSource,
    internal val notesDs: NotesLocalDataSource,
    private val groupsDs: GroupsLocalDataSource,
    private val localMutation: HerdLocalMutationDataSource,
) : WeighingRepository {

    override suspend fun deleteWeighing(id: String) {
        // The id depends only on the weighing id, so deleting the same weighing twice gives the
        // same operation id.
        val operation = HerdSyncOperationDto(
            id = "delete_$id",
            type = HerdSyncOperationType.DeleteWeighing,
            weighingId = id,
        )
        localMutation.writeWithOutbox(operation) {
            weighingsDs.markPendingDeleteInTransaction(id)
        }
        syncPendingOperations(scheduleRetryIfPending = true)
    }

    override suspend fun deleteAnimalsByTag(tagNumbers: List<String>) {
        // Trimmed, blank-free and de-duplicated in first-seen order, e.g. [" A1", "A1", ""]
        // becomes ["A1"].
        val tags = tagNumbers
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinct()
        // Nothing but blanks queues no operation and changes nothing.
        if (tags.isEmpty()) return
        val tagSet = tags.toSet()
        // One timestamp for both the operation id and the deletion time
        val now = Clock.System.now().toEpochMilliseconds()

        // For tags [A1, B2] the id reads "delete_by_tag_A1_B2_" followed by the timestamp.
        val operation = HerdSyncOperationDto(
            id = "delete_by_tag_${tags.joinToString("_")}_$now",
            type = HerdSyncOperationType.DeleteByTag,
            tagNumbers = tags,
            deletedAtRemote = now,
        )
        // Other queued operations for these tags are dropped before the rows are marked; only this
        // operation's id is kept.
        localMutation.writeWithOutbox(
            operation = operation,
            preparePendingDeletes = {
                localMutation.removeTagRelatedOperationsInTransaction(
                    tagNumbers = tagSet,
                    keepOperationId = operation.id,
                )
            },
            markLocalDeleted = {
                weighingsDs.markTagsPendingDeleteInTransaction(tagSet)
                notesDs.markTagsPendingDeleteInTransaction(tagSet)
            },
        )
        syncPendingOperations(scheduleRetryIfPending = true)
    }

    override suspend fun clearAll() {
        val operation = HerdSyncOperationDto(
            id = "clear_${Clock.System.now().toEpochMilliseconds()}",
            type = HerdSyncOperationType.ClearWeighings,
        )
        // Every other data-related queued operation is dropped, keeping only this clear operation.
        localMutation.writeWithOutbox(
            operation = operation,
            preparePendingDeletes = {
                localMutation.removeDataRelatedOperationsInTransaction(keepOperationId = operation.id)
            },
            markLocalDeleted = {
                weighingsDs.markAllPendingDeleteInTransaction()
                notesDs.markAllPendingDeleteInTransaction()
            },
        )
        syncPendingOperations(scheduleRetryIfPending = true)
    }

    override fun observeGroups(): Flow<List<GroupEntity>> =
        groupsDs.observeGroups().map { names -> names.map { GroupEntity(it) } }

}
