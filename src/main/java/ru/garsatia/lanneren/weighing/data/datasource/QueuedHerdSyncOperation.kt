/*
 * Holds a queued herd sync operation with its attempt count, timestamps and last error, as
 * claimReady returns it.
 */
package ru.garsatia.lanneren.weighing.data.datasource

import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto

data class QueuedHerdSyncOperation(
    val operation: HerdSyncOperationDto,
    val attempts: Int,
    val createdAt: Long,
    val lastAttemptAt: Long?,
    val lastError: String?
)
