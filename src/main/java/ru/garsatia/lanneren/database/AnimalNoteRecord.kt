/*
 * Room entity for the animal_notes table, keyed by a string id, with indexes on tag number, item
 * id and sync state for lookups by those columns.
 */
package ru.garsatia.lanneren.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Заметка о животном. Поля синхронизации по умолчанию пусты: их заполняет очередь отправки.
 */
@Entity(
    tableName = "animal_notes",
    indices = [Index("tagNumber"), Index("itemId"), Index("syncState")],
)
data class AnimalNoteRecord(
    @PrimaryKey
    val id: String,
    val text: String,
    val tagNumber: String?,
    val itemId: String? = null,
    val createdAt: Long?,
    val syncState: String,
    val removalOrigin: String? = null,
    val lastSyncAttemptAt: Long? = null,
    val lastSyncError: String? = null,
)
