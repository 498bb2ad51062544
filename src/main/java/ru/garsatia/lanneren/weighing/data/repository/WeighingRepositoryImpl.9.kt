package ru.garsatia.lanneren.weighing.data.repository

import ru.garsatia.lanneren.network.herd.DeleteGroupRequest
import ru.garsatia.lanneren.network.herd.EditGroupRequest
import ru.garsatia.lanneren.network.herd.FarmCreateRequest
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.herd.IdRequest
import ru.garsatia.lanneren.network.herd.ItemsListRequest
import ru.garsatia.lanneren.network.herd.ItemUpsertRequest
import ru.garsatia.lanneren.network.herd.NoteUpsertRequest
import ru.garsatia.lanneren.network.herd.RemoveItemsByTagRequest
import ru.garsatia.lanneren.network.herd.RenameGroupRequest
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationType
import ru.garsatia.lanneren.weighing.data.mapper.weighingRequest
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class WeighingRepositoryImpl(
    private val weighingsDs: WeighingsLocalDataSource,
    private val remote: HerdRemoteDataSource,
) : WeighingRepository {

    private suspend fun syncOperation(operation: HerdSyncOperationDto) {
        when (operation.type) {
            HerdSyncOperationType.CreateWeighing -> {
                try {
                    remote.createItem(operation.toItemUpsertRequest())
                } catch (error: Throwable) {
                    // The create may have reached the server already; treat it as done if the item is listed under its tag.
                    val uuid = operation.itemId?.takeIf { it.isNotBlank() }
                    val tag = operation.tagNumber?.takeIf { it.isNotBlank() }
                    // Both a non-blank id and tag are required to check; a failed lookup counts as
                    // "not found", so the original error is rethrown, not the lookup's.
                    val alreadyExists = uuid != null && tag != null && runCatching {
                        // The search is by tag with a limit of 100, and success requires an exact
                        // id match among those results.
                        loadAllItems(ItemsListRequest(tagNumber = tag, limit = 100)).any { item -> item.id == uuid }
                    }.getOrDefault(false)

                    if (alreadyExists) {
                        return
                    }
                    // The original create failure propagates so the operation can be retried.
                    throw error
                }
            }
            HerdSyncOperationType.DeleteWeighing -> remote.deleteItem(IdRequest(operation.itemId.orEmpty()))
            HerdSyncOperationType.DeleteByTag -> remote.deleteByTag(RemoveItemsByTagRequest(operation.tagNumbers))
            HerdSyncOperationType.ClearWeighings -> remote.clearItems()
            HerdSyncOperationType.EditLatestGroup -> remote.editLatestGroups(
                EditGroupRequest(
                    listOf(operation.tagNumber.orEmpty()),
                    operation.newGroup.orEmpty(),
                ),
            )
            HerdSyncOperationType.CreateGroup -> remote.createFarm(FarmCreateRequest(operation.newGroup.orEmpty()))
            HerdSyncOperationType.RenameGroup -> remote.renameFarm(RenameGroupRequest(operation.oldGroup.orEmpty(), operation.newGroup.orEmpty()))
            HerdSyncOperationType.CreateNote -> remote.createNote(
                NoteUpsertRequest(
                    noteId = operation.noteId,
                    noteText = operation.noteText.orEmpty(),
                    tagNumber = operation.tagNumber.orEmpty(),
                    createdAt = operation.createdAt,
                ),
            )
            HerdSyncOperationType.DeleteGroup -> remote.deleteGroup(
                DeleteGroupRequest(
                    group = operation.group.orEmpty(),
                    deleteItems = false,
                    itemIds = emptyList(),
                    tagNumbers = emptyList(),
                ),
            )
            HerdSyncOperationType.DeleteGroupWithContent -> {
                val targetGroup = operation.group.orEmpty()
                // Items are read from the local store, so only weighings known locally in that
                // group are sent; ids and tags are listed in the same order.
                val items = weighingsDs.getByGroup(targetGroup)
                remote.deleteGroup(
                    DeleteGroupRequest(
                        group = targetGroup,
                        deleteItems = true,
                        itemIds = items.map { it.id },
                        tagNumbers = items.map { it.tagNumber },
                    ),
                )
            }
        }
    }

    private suspend fun markQueuedWeighingsPending(operations: List<HerdSyncOperationDto>) {
        val queuedIds = operations
            .asSequence()
            .filter { it.type == HerdSyncOperationType.CreateWeighing }
            .mapNotNull { it.itemId }
            .toSet()
        // An empty set skips the data source call entirely.
        if (queuedIds.isEmpty()) return
        weighingsDs.markQueuedWeighingsPending(queuedIds)
    }

    private fun WeighingEntity.toCreateOperation(): HerdSyncOperationDto =
        HerdSyncOperationDto(
            id = "create_${id}",
            type = HerdSyncOperationType.CreateWeighing,
            itemId = id,
            tagNumber = tagNumber,
            weightKg = weightKg,
            animalType = animalType.name,
            group = group,
            weighedAt = weighedAt,
        )

    private fun HerdSyncOperationDto.toItemUpsertRequest(): ItemUpsertRequest =
        weighingRequest(
            itemId = itemId.orEmpty(),
            tagNumber = tagNumber.orEmpty(),
            weightKg = weightKg ?: 0.0,
            animalType = animalType
                ?.let { type -> AnimalType.entries.firstOrNull { it.name == type } ?: AnimalType.Cow }
                ?: AnimalType.Cow,
            group = group.orEmpty(),
            weighedAt = weighedAt ?: 0L,
        )

    private companion object
}
