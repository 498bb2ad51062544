package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector for observing the `SelectedLanguageCode` preference from a DataStore.
 *
 * @property downstream The downstream FlowCollector to emit the selected language code.
 */
class SelectedLanguageCodeFlowCollector(private val downstream: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    /**
     * Absent key gives null; unrelated preference writes still re-emit the current code, possibly
     * unchanged.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[AppDataStore.SelectedLanguageCodeKey])
    }
}
