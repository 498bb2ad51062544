/*
 * Room entity for one queued sync operation, keyed by operationId. lastAttemptAt and lastError
 * default to null until an attempt is made.
 */
package ru.garsatia.lanneren.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sync_operations")
data class SyncOperationRecord(
    @PrimaryKey
    val operationId: String,
    val type: String,
    val entityId: String?,
    val tagNumber: String?,
    val payloadJson: String,
    val attempts: Int,
    val createdAt: Long,
    val lastAttemptAt: Long? = null,
    val lastError: String? = null
)
