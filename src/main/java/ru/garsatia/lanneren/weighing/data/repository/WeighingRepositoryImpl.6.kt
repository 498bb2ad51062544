package ru.garsatia.lanneren.weighing.data.repository

import kotlin.time.Clock
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.herd.ItemDto
import ru.garsatia.lanneren.network.herd.ItemsListRequest
import ru.garsatia.lanneren.network.herd.NoteDto
import ru.garsatia.lanneren.network.herd.NotesListRequest
import ru.garsatia.lanneren.network.herd.NotesResponse
import ru.garsatia.lanneren.weighing.data.datasource.GroupsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.HerdLocalMutationDataSource
import ru.garsatia.lanneren.weighing.data.datasource.NotesLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationType
import ru.garsatia.lanneren.weighing.data.mapper.toWeighingEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class WeighingRepositoryImpl(
    private val weighingsDs: WeighingsLocalDataSource,
    private val notesDs: NotesLocalDataSource,
    private val groupsDs: GroupsLocalDataSource,
    private val localMutation: HerdLocalMutationDataSource,
    private val remote: HerdRemoteDataSource,
) : WeighingRepository {

    override suspend fun deleteGroup(name: String, withContent: Boolean) {
        val clean = name.trim()
        // A name that is blank after trimming is ignored.
        if (clean.isBlank()) return
        val groupWeighings = weighingsDs.getByGroup(clean)
        // Ids and tag numbers are captured before anything is marked, and duplicates collapse in
        // the sets.
        val itemIds = groupWeighings.mapTo(LinkedHashSet()) { it.id }
        val tagNumbers = groupWeighings.mapTo(LinkedHashSet()) { it.tagNumber }
        val now = Clock.System.now().toEpochMilliseconds()
        // The timestamp keeps ids distinct when the same group is deleted more than once.
        val operation = HerdSyncOperationDto(
            id = "delete_group_${clean}_$now",
            type = if (withContent) {
                HerdSyncOperationType.DeleteGroupWithContent
            } else {
                HerdSyncOperationType.DeleteGroup
            },
            groupName = clean,
            createdAt = now,
        )
        localMutation.writeWithOutbox(
            operation,
            {
                // Drop queued operations that the group deletion supersedes.
                localMutation.removeGroupRelatedOperationsInTransaction(
                    clean,
                    itemIds,
                    tagNumbers,
                    operation.id,
                )
            },
            {
                groupsDs.markPendingDeleteInTransaction(clean)
                // Without content, only the group is marked, and its weighings and notes stay as
                // they are.
                if (withContent) {
                    weighingsDs.markGroupPendingDeleteInTransaction(clean)
                    notesDs.markGroupPendingDeleteInTransaction(tagNumbers)
                }
            },
        )
        syncPendingOperations(scheduleRetryIfPending = true)
    }

    // Each entry's diff is taken against the next entry in the list with the same tag number.
    private fun List<ItemDto>.withDiffs(): List<WeighingEntity> {
        val entities = map { it.toWeighingEntity() }
        // With weights 300 then 280 for one tag, the first entry gets a diff of 20 and the last
        // gets null.
        return entities.mapIndexed { index, entity ->
            val prev = entities.drop(index + 1).firstOrNull { it.tagNumber == entity.tagNumber }
            entity.copy(weightDiffKg = prev?.let { entity.weightKg - it.weightKg })
        }
    }

    private suspend fun loadAllItems(
        request: ItemsListRequest,
    ): List<ItemDto> = loadCompleteItemsSnapshot(request, remote::getItems)

    private suspend fun loadCompleteNotesSnapshot(
        request: NotesListRequest,
    ): List<NoteDto> = loadCompleteNotesSnapshot(request, remote::getNotes)

    /**
     * Keeps fetching pages until the collected count reaches the first response's total, reusing
     * the server's page size.
     */
    private suspend fun loadCompleteNotesSnapshot(
        request: NotesListRequest,
        fetch: suspend (NotesListRequest) -> NotesResponse,
    ): List<NoteDto> {
        var current = fetch(request)
        val total = current.total
        val notes = current.items.toMutableList()
        while (notes.size < total) {
            // An empty page while still short of the total would loop forever, so it fails with
            // IllegalStateException instead.
            check(current.items.isNotEmpty()) {
                "Incomplete notes snapshot: received ${notes.size} of $total notes"
            }
            val next = fetch(request.copy(page = current.page + 1, limit = current.limit))
            // A page number that does not advance would re-add the same page's notes.
            check(next.page > current.page) {
                "Incomplete notes snapshot: page did not advance from ${current.page}"
            }
            notes.addAll(next.items)
            current = next
        }
        check(notes.size >= total) {
            "Incomplete notes snapshot: received ${notes.size} of $total notes"
        }
        return notes
    }
}
