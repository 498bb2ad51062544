package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow implementation for observing the RefreshToken preference from a DataStore.
 *
 * @property upstream The upstream Flow of Preferences.
 */
class RefreshTokenFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    /**
     * Downstream cancellation or an exception from emit propagates through here and stops the
     * upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(RefreshTokenFlowCollector(collector))
    }
}
