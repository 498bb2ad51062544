/*
 * Holds one weighing of a tagged animal as an immutable value, plus nullable fields for server
 * sync and removal bookkeeping.
 */
package ru.garsatia.lanneren.database

/**
 * Only the last six fields default to null, so callers may omit them; diffKg is nullable but must
 * still be passed explicitly.
 */
data class WeighingRecord(
    val id: String,
    val tagNumber: String,
    val weightKg: Double,
    val animalType: String,
    val groupName: String,
    val weighedAt: Long,
    val diffKg: Double?,
    val hasNotes: Boolean,
    val syncState: String,
    val removalOrigin: String? = null,
    val lastSeenOnServerAt: Long? = null,
    val removedAt: Long? = null,
    val lastSyncAttemptAt: Long? = null,
    val lastSyncError: String? = null,
    val serverRevision: String? = null,
)
