package ru.garsatia.lanneren.weighing.data.repository

import ru.garsatia.lanneren.weighing.data.datasource.GroupsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.NotesLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationType
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class WeighingRepositoryImpl(
    private val weighingsDs: WeighingsLocalDataSource,
    private val notesDs: NotesLocalDataSource,
    private val groupsDs: GroupsLocalDataSource,
) : WeighingRepository {
    // Marks local weighing, group and note data as synchronized or removed
    // according to a herd sync operation.
    private suspend fun markSynchronizationSuccessful(operation: HerdSyncOperationDto) {
        when (operation.type) {
            HerdSyncOperationType.CreateWeighing ->
                weighingsDs.markSyncedInTransaction(operation.itemId)

            HerdSyncOperationType.DeleteWeighing ->
                weighingsDs.markRemovedInTransaction(operation.itemId)

            HerdSyncOperationType.DeleteByTag -> {
                // Duplicate tag numbers collapse into one set, and the same set is applied to both
                // weighings and notes.
                val tags = operation.tagNumbers.toSet()
                weighingsDs.markTagsRemovedInTransaction(tags)
                notesDs.markTagsRemovedInTransaction(tags)
            }

            HerdSyncOperationType.ClearWeighings -> {
                weighingsDs.markAllRemovedInTransaction()
                notesDs.markAllRemovedInTransaction()
            }

            HerdSyncOperationType.EditLatestGroup ->
                weighingsDs.markLatestSyncedInTransaction(operation.tagNumber.orEmpty(), operation.itemId)

            // A null new group leaves nothing marked.
            HerdSyncOperationType.CreateGroup ->
                operation.newGroup?.let { groupsDs.markSyncedInTransaction(it) }

            HerdSyncOperationType.RenameGroup -> {
                // Without a new group name nothing is marked, and the whole function returns here.
                val newGroup = operation.newGroup ?: return
                groupsDs.markSyncedInTransaction(newGroup)
                weighingsDs.markPendingUpdatesSyncedInTransaction(newGroup)
            }

            HerdSyncOperationType.CreateNote ->
                operation.noteId?.let { notesDs.markSyncedInTransaction(it) }

            HerdSyncOperationType.DeleteGroup,
            HerdSyncOperationType.DeleteGroupWithContent -> {
                val group = operation.group.orEmpty()
                if (operation.type == HerdSyncOperationType.DeleteGroupWithContent) {
                    // The group's weighings are read before they are marked removed, so their tag
                    // numbers are known for removing the matching notes.
                    val weighings = weighingsDs.getByGroup(group)
                    weighingsDs.markGroupRemovedInTransaction(group)
                    // Collecting into a set passes each tag number once, even when several
                    // weighings share it.
                    notesDs.markGroupRemovedInTransaction(weighings.mapTo(mutableSetOf()) { it.tagNumber })
                }
                groupsDs.markRemovedInTransaction(group)
            }
        }
    }

}
