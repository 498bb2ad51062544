/*
 * Wraps a local database write together with queuing its sync operation, so the data change, any
 * cleanup of older queued operations and the append of the new one run inside one inTransaction
 * block. The remove methods pass straight through to HerdSyncQueueDataSource for callers already
 * inside a transaction.
 */
package ru.garsatia.lanneren.weighing.data.datasource

import ru.garsatia.lanneren.database.LannerenDatabase
import ru.garsatia.lanneren.database.inTransaction
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto

class HerdLocalMutationDataSource(
    private val database: LannerenDatabase,
    private val syncQueue: HerdSyncQueueDataSource
) {
    suspend fun writeWithOutbox(
        operation: HerdSyncOperationDto,
        cleanupOutbox: suspend () -> Unit = {},
        write: suspend () -> Unit
    ) {
        // Cleanup runs after the write and before the append, so it cannot remove the operation
        // being added.
        database.inTransaction {
            write()
            cleanupOutbox()
            syncQueue.appendInTransaction(operation)
        }
    }

    internal suspend fun removeGroupRelatedOperationsInTransaction(
        group: String,
        itemIds: Set<String>,
        tagNumbers: Set<String>,
        exceptOperationId: String
    ) {
        syncQueue.removeGroupRelatedOperationsInTransaction(group, itemIds, tagNumbers, exceptOperationId)
    }

    internal suspend fun removeTagRelatedOperationsInTransaction(
        tagNumbers: Set<String>,
        exceptOperationId: String
    ) {
        syncQueue.removeTagRelatedOperationsInTransaction(tagNumbers, exceptOperationId)
    }

    internal suspend fun removeDataRelatedOperationsInTransaction(exceptOperationId: String) {
        syncQueue.removeDataRelatedOperationsInTransaction(exceptOperationId)
    }
}
