/*
 * Adapts a string collector to receive Preferences snapshots, passing on only the value under
 * AppDataStore.SubscriptionModeKey, or null when it is unset.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionModeCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[AppDataStore.SubscriptionModeKey])
    }
}
