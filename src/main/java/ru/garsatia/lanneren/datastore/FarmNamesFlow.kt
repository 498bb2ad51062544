package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow implementation for observing the FarmNames preference from a DataStore.
 *
 * @property upstream The upstream Flow of Preferences.
 */
class FarmNamesFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    /**
     * Each call runs its own upstream collection and maps every Preferences emission one to one.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FarmNamesFlowCollector(collector))
    }
}
