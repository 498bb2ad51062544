package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector for observing the ConnectedDeviceId preference from a DataStore.
 *
 * @property downstream The downstream FlowCollector to emit the connected device id.
 */
class ConnectedDeviceIdFlowCollector(private val downstream: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    /**
     * Null when no device id is stored; emit suspends, so upstream waits for downstream.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[AppDataStore.ConnectedDeviceIdKey])
    }
}
