/*
 * Turns a flow of Preferences snapshots into a flow of ScannerMode, emitting once per snapshot.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Reactive view over [AppDataStore.ScannerModeKey]. */
class ScannerModeFlow(private val upstream: Flow<Preferences>) : Flow<ScannerMode> {
    override suspend fun collect(collector: FlowCollector<ScannerMode>) {
        // Each collect opens its own upstream collection.
        upstream.collect(ScannerModeFlowCollector(collector))
    }
}
