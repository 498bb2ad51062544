package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow implementation for observing the ConnectedDeviceId preference from a DataStore.
 *
 * @property upstream The upstream Flow of Preferences.
 */
class ConnectedDeviceIdFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    /**
     * Each collection is independent; upstream errors reach the caller unchanged, since nothing
     * here catches them.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(ConnectedDeviceIdFlowCollector(collector))
    }
}
