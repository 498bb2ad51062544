package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector for observing the FarmNames preference from a DataStore.
 *
 * @property downstream The downstream FlowCollector to emit the farm names.
 */
class FarmNamesFlowCollector(private val downstream: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    /**
     * Null when the key is absent; emits on every Preferences change, including unrelated keys.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[AppDataStore.FarmNamesKey])
    }
}
