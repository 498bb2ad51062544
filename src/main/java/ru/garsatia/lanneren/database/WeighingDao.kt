/*
 * Room queries over the weighings table. The "visible" queries skip rows that have a deletedAt
 * value or a syncState of REMOVED. getAll returns every row, newest date first, with createdAt
 * breaking ties.
 */
package ru.garsatia.lanneren.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface WeighingDao {
    @Upsert
    suspend fun upsert(record: WeighingRecord)

    @Upsert
    suspend fun upsertAll(records: List<WeighingRecord>)

    @Query(
        """
        SELECT *
        FROM weighings
        WHERE deletedAt IS NULL
          AND syncState != 'REMOVED'
        ORDER BY date DESC, createdAt DESC
        """
    )
    fun observeVisible(): Flow<List<WeighingRecord>>

    @Query("SELECT * FROM weighings ORDER BY date DESC, createdAt DESC")
    suspend fun getAll(): List<WeighingRecord>

    @Query("SELECT * FROM weighings WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): WeighingRecord?

    @Query(
        """
        SELECT COUNT(*)
        FROM weighings
        WHERE deletedAt IS NULL
          AND syncState != 'REMOVED'
          AND groupName = :groupName
        """
    )
    suspend fun countVisibleByGroup(groupName: String): Int

    @Query(
        """
        SELECT COUNT(DISTINCT CASE WHEN tagNumber IS NOT NULL AND tagNumber != '' THEN tagNumber ELSE id END)
        FROM weighings
        WHERE deletedAt IS NULL
          AND syncState != 'REMOVED'
          AND groupName = :groupName
        """
    )
    /**
     * Counts distinct tagNumber values and uses the row id when the tag is null or empty. For
     * example, weighings tagged "A", "A" and one untagged weighing give 2.
     */
    suspend fun countVisibleAnimalsByGroup(groupName: String): Int

    @Query("DELETE FROM weighings")
    suspend fun deleteAll()
}
