/*
 * Room access to group rows: both reads hide rows flagged deleted or lacking a payload, ordered by
 * rowid.
 */
package ru.garsatia.lanneren.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface GroupDao {
    @Query(
        value =
            """
            SELECT * FROM ${Groups.TABLE}
            WHERE ${Groups.IS_DELETED} = 0 AND ${Groups.PAYLOAD_JSON} IS NOT NULL
            ORDER BY rowid
            """,
    )
    /**
     * Re-emits the filtered list whenever the groups table changes.
     */
    fun observeVisible(): Flow<List<GroupRecord>>

    @Query(
        value =
            """
            SELECT * FROM ${Groups.TABLE}
            WHERE ${Groups.IS_DELETED} = 0 AND ${Groups.PAYLOAD_JSON} IS NOT NULL
            ORDER BY rowid
            """,
    )
    suspend fun getAll(): List<GroupRecord>

    /**
     * A record whose key matches an existing row overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(record: GroupRecord)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(records: List<GroupRecord>)

    /**
     * Also removes rows that are flagged deleted, which the reads hide.
     */
    @Query(value = "DELETE FROM ${Groups.TABLE}")
    suspend fun deleteAll()
}
