/*
 * Runs the legacy data import at most once per coordinator, guarded by a mutex, and publishes
 * completion through the ready flow.
 */
package ru.garsatia.lanneren.database

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RoomMigrationCoordinator(
    private val importer: LegacyDataStoreImporter
) {
    private val mutex = Mutex()
    private val _ready = MutableStateFlow(false)

    val ready: StateFlow<Boolean> = _ready.asStateFlow()

    suspend fun ensureReady(): LegacyImportResult? {
        mutex.withLock {
            // Concurrent callers queue on the mutex, so later ones see true here and get null
            // instead of importing again.
            if (_ready.value) return null

            val result = importer.importIfNeeded()

            // Set only after importIfNeeded returns, so if it throws, ready stays false and the
            // next call retries.
            _ready.value = true
            return result
        }
    }
}
