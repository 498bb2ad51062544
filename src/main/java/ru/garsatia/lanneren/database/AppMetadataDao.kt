/*
 * Room DAO over the key–value table app_metadata: a lookup of one value by key, and an
 * insert-or-update of a whole record.
 */
package ru.garsatia.lanneren.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface AppMetadataDao {
    /**
     * Returns null when no value is stored under this key.
     */
    @Query("SELECT value FROM app_metadata WHERE `key` = :key LIMIT 1")
    suspend fun get(key: String): String?

    @Upsert
    suspend fun upsert(record: AppMetadataRecord)
}
