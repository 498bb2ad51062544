/*
 * Keeps a persistent outbox of herd sync operations in the sync_operations table, storing each
 * operation as JSON alongside a few indexing columns and decoding it again on read. Writers append
 * or replace operations, and a sender calls claimReady to take ready ones, which raises their
 * attempt counters under exponential backoff, then calls complete, markFailed or remove. The
 * methods ending in InTransaction open no transaction themselves, so local deletions can prune
 * queued operations inside the caller's transaction. Payloads that fail to decode are skipped on
 * read and deleted when claimed.
 */
package ru.garsatia.lanneren.weighing.data.datasource

import kotlin.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import ru.garsatia.lanneren.database.LannerenDatabase
import ru.garsatia.lanneren.database.SyncOperationRecord
import ru.garsatia.lanneren.database.SyncOperationType
import ru.garsatia.lanneren.database.inTransaction
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationType

/**
 * The outbox payload format (sync_operations.payloadJson). Unknown keys are skipped, so payloads
 * written by another version still decode.
 */
internal val syncQueueJson = Json { ignoreUnknownKeys = true }

class HerdSyncQueueDataSource(private val database: LannerenDatabase) : HerdSyncQueue {
    /**
     * Rows whose payload no longer decodes are dropped from each emitted list, so a list can be
     * shorter than pendingCount.
     */
    fun observe(): Flow<List<HerdSyncOperationDto>> {
        return database.syncOperations()
            .observeAll()
            .map { operations -> operations.mapNotNull { record -> decode(record.payloadJson) } }
    }

    override suspend fun append(operation: HerdSyncOperationDto) {
        database.inTransaction {
            appendInTransaction(operation)
        }
    }

    override suspend fun pendingCount(): Int {
        // Counts raw rows, including any whose payload would not decode.
        return database.syncOperations().count()
    }

    suspend fun appendInTransaction(operation: HerdSyncOperationDto) {
        // toRecord always starts the row with zero attempts and no last attempt or error, so
        // upserting an already queued operation puts those values into the stored row.
        database.syncOperations().upsert(operation.toRecord())
    }

    internal suspend fun removeGroupRelatedOperationsInTransaction(
        group: String,
        itemIds: Set<String>,
        tagNumbers: Set<String>,
        exceptOperationId: String,
    ) {
        // Loads and decodes every row, then deletes matches one at a time; exceptOperationId keeps
        // the operation that caused the deletion, and undecodable rows never match, so they stay.
        database.syncOperations()
            .getAll()
            .mapNotNull { record -> decode(record.payloadJson) }
            .filter { operation ->
                operation.id != exceptOperationId &&
                    operation.affectsGroupDeletion(group, itemIds, tagNumbers)
            }
            .forEach { operation ->
                database.syncOperations().deleteById(operation.id)
            }
    }

    internal suspend fun removeTagRelatedOperationsInTransaction(
        tagNumbers: Set<String>,
        exceptOperationId: String,
    ) {
        // An empty set cannot match any operation in affectsTagDeletion, so the full scan is
        // skipped; the group variant has no such guard because it can also match by group name.
        if (tagNumbers.isEmpty()) return

        database.syncOperations()
            .getAll()
            .mapNotNull { record -> decode(record.payloadJson) }
            .filter { operation ->
                operation.id != exceptOperationId &&
                    operation.affectsTagDeletion(tagNumbers)
            }
            .forEach { operation ->
                database.syncOperations().deleteById(operation.id)
            }
    }

    /**
     * Removes every queued weighing, tag, clear, group-edit and note operation except the given
     * one, while group create, rename and delete operations stay queued.
     */
    internal suspend fun removeDataRelatedOperationsInTransaction(exceptOperationId: String) {
        database.syncOperations()
            .getAll()
            .mapNotNull { record -> decode(record.payloadJson) }
            .filter { operation ->
                operation.id != exceptOperationId &&
                    operation.type in DATA_OPERATION_TYPES
            }
            .forEach { operation ->
                database.syncOperations().deleteById(operation.id)
            }
    }

    /**
     * Replaces the whole queue: existing rows and their attempt counts are discarded, and the new
     * rows start from zero attempts.
     */
    suspend fun save(operations: List<HerdSyncOperationDto>) {
        database.inTransaction {
            database.syncOperations().deleteAll()
            database.syncOperations().upsertAll(operations.map { operation -> operation.toRecord() })
        }
    }

    override suspend fun claimReady(now: Long, limit: Int): List<QueuedHerdSyncOperation> {
        // A zero or negative limit throws IllegalArgumentException before the database is touched.
        require(limit > 0) { "Claim limit must be positive" }
        return database.inTransaction {
            val candidates = database.syncOperations()
                .getAll()
                .asSequence()
                .filter { record ->
                    val lastAttemptAt = record.lastAttemptAt
                    // A row never attempted is ready at once; otherwise enough time must have
                    // passed for its attempt count, e.g. attempts 3 and lastAttemptAt 10_000 gives
                    // a 4_000 ms delay, so it is ready from now 14_000.
                    lastAttemptAt == null ||
                        now - lastAttemptAt >= retryDelayMillis(record.attempts)
                }
                .sortedWith(compareBy<SyncOperationRecord> { record -> record.createdAt }.thenBy { record -> record.operationId })
                .take(limit)
                .toList()

            if (candidates.isEmpty()) return@inTransaction emptyList()

            candidates.mapNotNull { record ->
                val operation = decode(record.payloadJson)
                if (operation == null) {
                    // An unreadable payload can never be sent, so it is recorded as failed and dropped.
                    database.syncOperations().markAttempted(
                        operationId = record.operationId,
                        attempts = record.attempts + 1,
                        lastAttemptAt = now,
                    )
                    database.syncOperations().markFailed(
                        operationId = record.operationId,
                        lastError = "Invalid sync operation payload".take(MAX_ERROR_LENGTH),
                    )
                    database.syncOperations().deleteById(record.operationId)
                    /**
                     * Dropped rows still use a slot from limit, so the result can hold fewer than
                     * limit operations even when more ready rows exist.
                     */
                    return@mapNotNull null
                }

                // The attempt is recorded when claimed, before any send, so an operation whose
                // send never reports back is still delayed by backoff on the next claim.
                val attempts = record.attempts + 1
                database.syncOperations().markAttempted(
                    operationId = record.operationId,
                    attempts = attempts,
                    lastAttemptAt = now,
                )
                // lastError is returned as null even when the row holds an earlier error.
                QueuedHerdSyncOperation(
                    operation = operation,
                    attempts = attempts,
                    createdAt = record.createdAt,
                    lastAttemptAt = now,
                    lastError = null,
                )
            }
        }
    }

    override suspend fun remove(operationId: String) {
        database.syncOperations().deleteById(operationId)
    }

    override suspend fun complete(operationId: String, afterSuccess: suspend () -> Unit) {
        database.inTransaction {
            // afterSuccess runs first, so if it throws, deleteById is never reached and the
            // operation stays queued; when both succeed they commit in the same transaction.
            afterSuccess()
            database.syncOperations().deleteById(operationId)
        }
    }

    override suspend fun markFailed(operationId: String, error: String) {
        // Only the error text is stored, cut to 2000 characters; the row stays queued and becomes
        // claimable again once its backoff delay passes.
        database.syncOperations().markFailed(operationId, error.take(MAX_ERROR_LENGTH))
    }

    private fun decode(raw: String): HerdSyncOperationDto? {
        // Any exception during decoding, such as malformed JSON or a missing required field,
        // yields null instead of propagating.
        return runCatching { syncQueueJson.decodeFromString<HerdSyncOperationDto>(raw) }.getOrNull()
    }

    private fun HerdSyncOperationDto.toRecord(): SyncOperationRecord {
        // createdAt falls back to the current time when the operation carries none, and that value
        // then orders the operation in claimReady.
        return SyncOperationRecord(
            operationId = id,
            type = type.toDatabaseType().name,
            entityId = if (type == HerdSyncOperationType.CreateNote) {
                // Note entityId prefers noteId, then tagNumber; every other type uses itemId,
                // noteId, group, then the tag numbers joined, e.g. tags "7" and "9" give "7,9".
                noteId ?: tagNumber ?: ""
            } else {
                itemId ?: noteId ?: group ?: tagNumbers.joinToString(",")
            },
            tagNumber = tagNumber,
            payloadJson = syncQueueJson.encodeToString(this),
            attempts = 0,
            createdAt = createdAt ?: Clock.System.now().toEpochMilliseconds(),
            lastAttemptAt = null,
            lastError = null,
        )
    }

    private fun HerdSyncOperationType.toDatabaseType(): SyncOperationType {
        // The when is exhaustive, so a new operation type will not compile until it has a database
        // type here; the enum name is what gets stored.
        return when (this) {
            HerdSyncOperationType.CreateWeighing -> SyncOperationType.CREATE_WEIGHING
            HerdSyncOperationType.DeleteWeighing -> SyncOperationType.DELETE_WEIGHING
            HerdSyncOperationType.DeleteByTag -> SyncOperationType.DELETE_BY_TAG
            HerdSyncOperationType.ClearWeighings -> SyncOperationType.CLEAR_WEIGHINGS
            HerdSyncOperationType.EditLatestGroup -> SyncOperationType.EDIT_LATEST_GROUP
            HerdSyncOperationType.CreateGroup -> SyncOperationType.CREATE_GROUP
            HerdSyncOperationType.RenameGroup -> SyncOperationType.RENAME_GROUP
            HerdSyncOperationType.CreateNote -> SyncOperationType.CREATE_NOTE
            HerdSyncOperationType.DeleteGroup -> SyncOperationType.DELETE_GROUP
            HerdSyncOperationType.DeleteGroupWithContent -> SyncOperationType.DELETE_GROUP_WITH_CONTENT
        }
    }

    private fun HerdSyncOperationDto.affectsGroupDeletion(
        group: String,
        itemIds: Set<String>,
        tagNumbers: Set<String>,
    ): Boolean {
        return when (type) {
            // A queued weighing is removed if its item is among the deleted ones or it was filed
            // under the deleted group.
            HerdSyncOperationType.CreateWeighing -> itemId in itemIds || this.group == group
            HerdSyncOperationType.DeleteWeighing -> itemId in itemIds
            // Matches when the two tag sets share at least one tag number.
            HerdSyncOperationType.DeleteByTag -> tagNumbers.any(this.tagNumbers::contains)
            HerdSyncOperationType.ClearWeighings -> false
            HerdSyncOperationType.EditLatestGroup -> itemId in itemIds || tagNumber in tagNumbers
            HerdSyncOperationType.CreateGroup,
            HerdSyncOperationType.RenameGroup -> false
            HerdSyncOperationType.CreateNote -> tagNumber in tagNumbers
            // Other queued deletions of the same group are superseded by the one being kept.
            HerdSyncOperationType.DeleteGroup,
            HerdSyncOperationType.DeleteGroupWithContent -> this.group == group
        }
    }

    /**
     * Group creation, renaming and deletion never match, so tag deletion leaves group structure
     * operations queued.
     */
    private fun HerdSyncOperationDto.affectsTagDeletion(tagNumbers: Set<String>): Boolean {
        return when (type) {
            HerdSyncOperationType.CreateWeighing -> tagNumber in tagNumbers
            HerdSyncOperationType.DeleteWeighing -> tagNumber in tagNumbers
            HerdSyncOperationType.DeleteByTag -> this.tagNumbers.any(tagNumbers::contains)
            HerdSyncOperationType.ClearWeighings -> false
            HerdSyncOperationType.CreateGroup,
            HerdSyncOperationType.RenameGroup,
            HerdSyncOperationType.DeleteGroup,
            HerdSyncOperationType.DeleteGroupWithContent -> false
            HerdSyncOperationType.EditLatestGroup -> tagNumber in tagNumbers
            HerdSyncOperationType.CreateNote -> tagNumber in tagNumbers
        }
    }

    private companion object {
        const val MAX_ERROR_LENGTH = 2000
        const val INITIAL_RETRY_DELAY_MILLIS = 1_000L
        const val MAX_RETRY_DELAY_MILLIS = 5 * 60_000L
        /**
         * Selects the operations removed by removeDataRelatedOperationsInTransaction.
         */
        val DATA_OPERATION_TYPES = setOf(
            HerdSyncOperationType.CreateWeighing,
            HerdSyncOperationType.DeleteWeighing,
            HerdSyncOperationType.DeleteByTag,
            HerdSyncOperationType.ClearWeighings,
            HerdSyncOperationType.EditLatestGroup,
            HerdSyncOperationType.CreateNote,
        )

        // Exponential backoff: doubles per attempt, capped at MAX_RETRY_DELAY_MILLIS.
        fun retryDelayMillis(attempts: Int): Long {
            // The exponent is clamped to 0..8: attempts 0 or 1 give 1_000 ms, 4 gives 8_000 ms,
            // and 9 or more give 256_000 ms.
            val exponent = (attempts - 1).coerceIn(0, 8)
            return (INITIAL_RETRY_DELAY_MILLIS shl exponent)
                .coerceAtMost(MAX_RETRY_DELAY_MILLIS)
        }
    }
}
