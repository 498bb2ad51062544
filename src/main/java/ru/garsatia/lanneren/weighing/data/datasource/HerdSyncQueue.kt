/*
 * Declares a queue of herd sync operations: operations are appended, claimed in batches of at most
 * limit once ready at now, then completed, marked failed or removed.
 */
package ru.garsatia.lanneren.weighing.data.datasource

import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto

interface HerdSyncQueue {
    suspend fun append(operation: HerdSyncOperationDto)
    suspend fun claimReady(now: Long, limit: Int = 20): List<QueuedHerdSyncOperation>
    suspend fun complete(operationId: String, afterSuccess: suspend () -> Unit)
    suspend fun markFailed(operationId: String, error: String)
    suspend fun remove(operationId: String)
    suspend fun pendingCount(): Int
}
