package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow implementation for observing the `SelectedLanguageCode` preference from a DataStore.
 *
 * @property upstream The upstream Flow of Preferences.
 */
class SelectedLanguageCodeFlow(private val upstream: Flow<Preferences>) :
    Flow<String?> {
    /**
     * A fresh collector wraps each downstream, so concurrent collectors share no state and each
     * drives upstream separately.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(SelectedLanguageCodeFlowCollector(collector))
    }
}
