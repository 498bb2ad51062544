package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.first
import ru.garsatia.lanneren.database.SyncState
import ru.garsatia.lanneren.weighing.data.datasource.GroupsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.HerdLocalMutationDataSource
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationType
import ru.garsatia.lanneren.weighing.data.dto.WeighingDto
import ru.garsatia.lanneren.weighing.domain.entity.GroupDeletionSummary
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class WeighingRepositoryImpl(
    private val weighingsDs: WeighingsLocalDataSource,
    private val groupsDs: GroupsLocalDataSource,
    private val localMutation: HerdLocalMutationDataSource,
) : WeighingRepository {

    override suspend fun createGroup(name: String) {
        val trimmed = name.trim()
        if (trimmed.isBlank()) return
        // The id depends only on the trimmed name, so creating "Calves" twice gives the same id
        // "create_group_Calves".
        val op = HerdSyncOperationDto(
            id = "create_group_$trimmed",
            type = HerdSyncOperationType.CreateGroup,
            newName = trimmed,
        )
        // Local group row and outbox entry are written together, then the outbox is pushed.
        localMutation.writeWithOutbox(op) { groupsDs.createInTransaction(trimmed) }
        syncPendingOperations(true)
    }

    override suspend fun renameGroup(oldName: String, newName: String) {
        val oldTrimmed = oldName.trim()
        val newTrimmed = newName.trim()
        if (oldTrimmed.isBlank() || newTrimmed.isBlank()) return
        if (oldTrimmed == newTrimmed) return

        // One flow emission taken as a snapshot, read before the transaction opens.
        val currentGroupRows = weighingsDs.observe().first()
        val renamed = currentGroupRows.map { item ->
            if (item.group == oldTrimmed) item.copy(group = newTrimmed) else item
        }

        // E.g. "Calves" renamed to "Heifers" gives "rename_group_Calves_Heifers".
        val op = HerdSyncOperationDto(
            id = "rename_group_${oldTrimmed}_${newTrimmed}",
            type = HerdSyncOperationType.RenameGroup,
            oldName = oldTrimmed,
            newName = newTrimmed,
        )
        localMutation.writeWithOutbox(op) {
            weighingsDs.saveInTransaction(renamed)
            // Filter the pre-rename snapshot, because in `renamed` these rows already carry the
            // new name. Copy keeps ids, so each match marks a saved row.
            currentGroupRows
                .filter { it.group == oldTrimmed }
                .forEach { weighingsDs.markPendingInTransaction(it.id, SyncState.PENDING_UPDATE) }
            groupsDs.renameInTransaction(oldTrimmed, newTrimmed)
        }

        syncPendingOperations(true)
    }

    override suspend fun getGroupDeletionSummary(name: String): GroupDeletionSummary {
        // Blank names are not rejected here; counts use the trimmed value.
        val trimmed = name.trim()
        return GroupDeletionSummary(
            name = trimmed,
            animalsCount = weighingsDs.countAnimalsByGroup(trimmed),
            weightEntriesCount = weighingsDs.countByGroup(trimmed),
        )
    }

}
