/*
 * Reads the current value of each of four store flows once and hands the raw strings to the
 * decoder.
 */
package ru.garsatia.lanneren.database

import kotlinx.coroutines.flow.first
import ru.garsatia.lanneren.datastore.AppDataStore

internal class LegacyDataStoreSnapshotReader(
    private val store: AppDataStore,
    private val decoder: LegacyDataStoreSnapshotDecoder = LegacyDataStoreSnapshotDecoder(),
) {
    suspend fun read(): LegacyDataStoreSnapshot {
        // Each first() suspends until its flow emits, and the reads run one after another. A
        // decoder exception propagates to the caller.
        return decoder.decode(
            weighingsRaw = store.pendingWeighings.first(),
            notesRaw = store.pendingAnimalNotes.first(),
            operationsRaw = store.pendingHerdSyncOperations.first(),
            groupsRaw = store.farmNames.first(),
        )
    }
}
