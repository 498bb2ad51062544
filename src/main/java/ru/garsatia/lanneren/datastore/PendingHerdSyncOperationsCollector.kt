/*
 * Forwards the pending herd sync operations string from each Preferences snapshot to the wrapped
 * collector.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class PendingHerdSyncOperationsCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null when the key is absent from the snapshot.
        collector.emit(value[AppDataStore.PendingHerdSyncOperationsKey])
    }
}
