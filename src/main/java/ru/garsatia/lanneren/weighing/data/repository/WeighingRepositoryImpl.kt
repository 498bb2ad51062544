package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.first
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository
import ru.garsatia.lanneren.database.RoomMigrationCoordinator
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.ws.RealtimeConnection
import ru.garsatia.lanneren.weighing.data.datasource.GroupsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.HerdLocalMutationDataSource
import ru.garsatia.lanneren.weighing.data.datasource.NotesLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.sync.CoalescingSyncRunner
import ru.garsatia.lanneren.weighing.data.sync.SyncCoordinator
import ru.garsatia.lanneren.weighing.domain.entity.HerdSyncResult
import ru.garsatia.lanneren.weighing.domain.entity.HerdSyncResultStatus
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class WeighingRepositoryImpl(
    private val weighingsDs: WeighingsLocalDataSource,
    private val notesDs: NotesLocalDataSource,
    private val groupsDs: GroupsLocalDataSource,
    private val localMutation: HerdLocalMutationDataSource,
    private val syncCoordinator: SyncCoordinator,
    private val remote: HerdRemoteDataSource,
    private val realtimeConnection: RealtimeConnection,
    private val store: AppDataStore,
    private val activation: ActivationRepository,
    private val roomMigration: RoomMigrationCoordinator,
) : WeighingRepository {

    /**
     * Every full sync, from refresh or syncPendingData, goes through this one runner per
     * repository instance.
     */
    private val fullSyncRunner = CoalescingSyncRunner<HerdSyncResult>()
    private val remoteRefreshRunner = CoalescingSyncRunner<Boolean>()

    override suspend fun refresh() {
        syncPendingData()
    }

    override suspend fun syncPendingData(): HerdSyncResult {
        return fullSyncRunner.run { syncPendingDataOnce() }
    }

    override suspend fun syncPendingOutbox(): HerdSyncResult {
        // Runs before any query below, including the pendingCount in the deferred result.
        roomMigration.ensureReady()
        // Both tokens must be present before anything is sent.
        val hasTokens = !store.accessToken.first().isNullOrBlank() &&
            !store.refreshToken.first().isNullOrBlank()
        if (!hasTokens || !syncEnabled()) {
            return HerdSyncResult(
                status = HerdSyncResultStatus.DEFERRED,
                pendingCount = syncCoordinator.pendingCount(),
                remoteRefreshSucceeded = false,
            )
        }

        syncPendingOperations()
        val pendingCount = syncCoordinator.pendingCount()
        // This path never refreshes the remote snapshot or touches the realtime connection, so
        // remoteRefreshSucceeded is always false here.
        return HerdSyncResult(
            status = if (pendingCount == 0) HerdSyncResultStatus.COMPLETED else HerdSyncResultStatus.RETRYABLE,
            pendingCount = pendingCount,
            remoteRefreshSucceeded = false,
        )
    }

    private suspend fun syncPendingDataOnce(): HerdSyncResult {
        roomMigration.ensureReady()
        // Both tokens must be present before anything is sent.
        val hasTokens = !store.accessToken.first().isNullOrBlank() &&
            !store.refreshToken.first().isNullOrBlank()
        if (!hasTokens) {
            // With no tokens the realtime connection is closed. Pending operations stay queued and
            // are only counted.
            realtimeConnection.disconnect()
            return HerdSyncResult(
                status = HerdSyncResultStatus.DEFERRED,
                pendingCount = syncCoordinator.pendingCount(),
                remoteRefreshSucceeded = false,
            )
        }

        // The subscription is refreshed on every full sync, and a disabled sync also closes the
        // realtime connection.
        val subscription = activation.refreshSubscription()
        if (!subscription.syncEnabled) {
            realtimeConnection.disconnect()
            return HerdSyncResult(
                status = HerdSyncResultStatus.DEFERRED,
                pendingCount = syncCoordinator.pendingCount(),
                remoteRefreshSucceeded = false,
            )
        }

        realtimeConnection.connect()
        // Local operations are sent before the remote snapshot is pulled, so the pulled snapshot
        // can already include them.
        syncPendingOperations()
        val remoteRefreshed = refreshRemoteSnapshot()
        // Counted after both steps, so it reflects what is still unsent.
        val pendingCount = syncCoordinator.pendingCount()
        return HerdSyncResult(
            status = if (pendingCount == 0 && remoteRefreshed) {
                HerdSyncResultStatus.COMPLETED
            } else {
                HerdSyncResultStatus.RETRYABLE
            },
            pendingCount = pendingCount,
            remoteRefreshSucceeded = remoteRefreshed,
        )
    }

    private companion object {
        const val REALTIME_REFRESH_DEBOUNCE_MILLIS = 250L
    }
}
