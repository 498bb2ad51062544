/*
 * Declares the Room queries for the sync_operations queue: inserts, reads ordered oldest first,
 * per-operation attempt and error updates, and deletion.
 */
package ru.garsatia.lanneren.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SyncOperationDao {
    /**
     * With REPLACE, a record that conflicts with an existing key overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(records: List<SyncOperationRecord>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(record: SyncOperationRecord)

    /**
     * Operations with equal createdAtEpochMillis fall back to operationId, so the order is stable.
     */
    @Query(
        """
        SELECT * FROM sync_operations
        ORDER BY createdAtEpochMillis ASC, operationId ASC
        """
    )
    suspend fun getAll(): List<SyncOperationRecord>

    @Query(
        """
        SELECT * FROM sync_operations
        ORDER BY createdAtEpochMillis ASC, operationId ASC
        """
    )
    /**
     * Room emits this ordered list again whenever sync_operations changes.
     */
    fun observeAll(): Flow<List<SyncOperationRecord>>

    /**
     * Recording an attempt clears lastError, so a stored error belongs to the latest attempt only.
     */
    @Query("UPDATE sync_operations SET attempts = :attempts, lastError = NULL, lastAttemptAtEpochMillis = :lastAttemptAt WHERE operationId = :operationId")
    suspend fun markAttempted(operationId: String, attempts: Int, lastAttemptAt: Long)

    @Query("UPDATE sync_operations SET lastError = :lastError WHERE operationId = :operationId")
    suspend fun markFailed(operationId: String, lastError: String)

    @Query("DELETE FROM sync_operations WHERE operationId = :operationId")
    suspend fun deleteById(operationId: String)

    @Query("SELECT COUNT(*) FROM sync_operations")
    suspend fun count(): Int

    @Query("DELETE FROM sync_operations")
    suspend fun deleteAll()
}
