/*
 * Adapts a Preferences flow into a nullable String flow of pending weighings via
 * PendingWeighingsCollector.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PendingWeighingsFlow(
    private val source: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each call to collect starts its own collection of the source.
        source.collect(PendingWeighingsCollector(collector))
    }
}
