/*
 * Runs one background sync pass. The worker resolves its dependencies from the global Koin
 * container, waits for the database to be ready, and reads the outbox size. An empty outbox ends
 * in success with status DEFERRED. Otherwise the repository syncs the outbox. Any failure other
 * than cancellation is logged and becomes a retry, which WorkManager schedules with the request's
 * backoff.
 */
package ru.garsatia.lanneren.weighing.data.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.util.concurrent.CancellationException
import org.koin.core.context.GlobalContext
import ru.garsatia.lanneren.database.RoomMigrationCoordinator
import ru.garsatia.lanneren.weighing.data.datasource.HerdSyncQueue
import ru.garsatia.lanneren.weighing.domain.entity.HerdSyncResult
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class LannerenSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        try {
            // Dependencies come from GlobalContext because WorkManager constructs this worker with
            // only a context and parameters. If Koin is not started, this call throws and the
            // worker retries.
            val koin = GlobalContext.get()
            // This runs before any queue or repository call, so neither touches the database until
            // it is ready.
            koin.get<RoomMigrationCoordinator>().ensureReady()
            val pendingOperations = koin.get<HerdSyncQueue>().pendingCount()
            if (!shouldRunBackgroundSync(pendingOperations)) {
                return Result.success(
                    workDataOf(
                        KEY_PENDING_OPERATIONS to pendingOperations,
                        KEY_SNAPSHOT_LOADED to false,
                        KEY_STATUS to "DEFERRED",
                    ),
                )
            }

            val syncResult: HerdSyncResult = koin.get<WeighingRepository>().syncPendingOutbox()
            // Success only once the outbox is empty. Leftover operations make WorkManager retry
            // with the backoff from LannerenSyncWork.
            return if (syncResult.pendingOperations == 0) {
                Result.success(
                    workDataOf(
                        KEY_PENDING_OPERATIONS to syncResult.pendingOperations,
                        KEY_SNAPSHOT_LOADED to syncResult.snapshotLoaded,
                        KEY_STATUS to syncResult.status.name,
                    ),
                )
            } else {
                Result.retry()
            }
        } catch (coroutineCancelled: CancellationException) {
            throw coroutineCancelled
        } catch (runtimeFailure: Throwable) {
            Log.w(TAG, "Background herd sync failed; retrying", runtimeFailure)
            return Result.retry()
        }
    }

    companion object {
        private const val TAG = "LannerenSyncWorker"
        const val KEY_PENDING_OPERATIONS = "pendingOperations"
        const val KEY_SNAPSHOT_LOADED = "snapshotLoaded"
        const val KEY_STATUS = "status"
    }
}
