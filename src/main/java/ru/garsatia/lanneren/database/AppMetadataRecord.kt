package ru.garsatia.lanneren.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Служебная пара ключ–значение, например отметка о переносе старых данных. */
@Entity(tableName = "app_metadata")
data class AppMetadataRecord(
    @PrimaryKey
    val key: String,
    val value: String,
)
