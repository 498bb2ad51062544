/*
 * Adapts a Preferences flow into a nullable String flow of pending herd sync operations via
 * PendingHerdSyncOperationsCollector.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PendingHerdSyncOperationsFlow(
    private val source: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each call to collect starts its own collection of the source.
        source.collect(PendingHerdSyncOperationsCollector(collector))
    }
}
