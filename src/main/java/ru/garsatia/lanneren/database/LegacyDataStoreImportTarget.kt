/*
 * Receives a legacy snapshot with its import time and reports whether an import marker exists.
 */
package ru.garsatia.lanneren.database

internal interface LegacyDataStoreImportTarget {
    suspend fun hasImportMarker(): Boolean
    suspend fun import(snapshot: LegacyDataStoreSnapshot, importedAt: Long)
}
