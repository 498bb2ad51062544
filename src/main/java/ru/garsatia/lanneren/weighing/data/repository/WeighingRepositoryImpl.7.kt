package ru.garsatia.lanneren.weighing.data.repository

import ru.garsatia.lanneren.network.herd.GroupMovementDto
import ru.garsatia.lanneren.network.herd.GroupMovementsListRequest
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.herd.ItemDto
import ru.garsatia.lanneren.network.herd.ItemsListRequest
import ru.garsatia.lanneren.weighing.data.datasource.GroupsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.mapper.toDto
import ru.garsatia.lanneren.weighing.data.sync.CoalescingSyncRunner
import ru.garsatia.lanneren.weighing.data.sync.SyncCoordinator
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class WeighingRepositoryImpl(
    private val weighingsDs: WeighingsLocalDataSource,
    private val groupsDs: GroupsLocalDataSource,
    private val syncCoordinator: SyncCoordinator,
    internal val remote: HerdRemoteDataSource,
    private val remoteRefreshRunner: CoalescingSyncRunner<Boolean>,
) : WeighingRepository {

    private companion object

    /** Loads every page of the tag's group movement history and fails if the server stops short. */
    private suspend fun loadCompleteGroupMovementsSnapshot(tagNumber: String): List<GroupMovementDto> {
        var response = remote.listGroupMovements(
            GroupMovementsListRequest(tagNumber = tagNumber),
        )
        val total = response.total
        val records = response.items.toMutableList()
        // The total from the first response is the target; totals reported on later pages are
        // ignored.
        while (records.size < total) {
            // A page that came back empty while records are still short of the total means the
            // server stopped early, so this fails instead of requesting pages forever.
            if (response.items.isEmpty()) {
                error("Incomplete group movement history: received ${records.size} of $total records")
            }
            val nextResponse = remote.listGroupMovements(
                GroupMovementsListRequest(
                    tagNumber = tagNumber,
                    page = response.page + 1,
                    limit = response.limit,
                ),
            )
            // If the page number does not advance, the same page would be fetched and appended
            // again.
            check(nextResponse.page > response.page) {
                "Incomplete group movement history: page did not advance from ${response.page}"
            }
            records += nextResponse.items
            response = nextResponse
        }
        return records
    }

    private suspend fun saveRemoteItems(items: List<ItemDto>) {
        weighingsDs.reconcileRemoteSnapshot(
            items = withDiffs(items).map(WeighingEntity::toDto),
        )
    }

    /** Refreshes remote farms and items through the coalescing runner; true only if both succeed. */
    internal suspend fun refreshRemoteSnapshot(): Boolean = remoteRefreshRunner.run {
        // Each refresh is caught on its own, so a failed farm refresh still lets the items refresh
        // run.
        val farmsRefreshed = runCatching {
            groupsDs.replaceRemoteGroups(remote.listFarms().items)
        }.isSuccess
        val itemsRefreshed = runCatching {
            saveRemoteItems(loadAllItems(ItemsListRequest(limit = 100)))
        }.isSuccess
        farmsRefreshed && itemsRefreshed
    }

    /** Runs pending-operation sync through the coordinator when sync is enabled. */
    private suspend fun syncPendingOperations(scheduleRetryIfPending: Boolean = false) {
        syncCoordinator.runIfEnabled(
            loadPendingOperations = ::pendingOperationFilter,
            applyAcknowledgedItems = { markQueuedWeighingsPending(listOf(it)) },
            onItemAccepted = ::pendingOperationSuccess,
            onUploadFailure = ::pendingOperationFailure,
            scheduleRetryIfPending = scheduleRetryIfPending,
        )
    }

}
