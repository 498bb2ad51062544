/*
 * One row of the `groups` table per groupKey; name and syncState are required, and the
 * sync-tracking fields default to null.
 */
package ru.garsatia.lanneren.database

import androidx.room.Entity

@Entity(
    tableName = "groups",
    primaryKeys = ["groupKey"]
)
data class GroupRecord(
    val groupKey: String,
    val name: String,
    val syncState: String,
    val removalOrigin: String? = null,
    val lastSeenOnServerAt: Long? = null,
    val removedAt: Long? = null,
    val lastSyncAttemptAt: Long? = null,
    val lastSyncError: String? = null
)
