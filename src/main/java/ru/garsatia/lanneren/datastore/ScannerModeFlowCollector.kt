/*
 * Maps each Preferences snapshot to a ScannerMode for the downstream collector.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ScannerModeFlowCollector(private val downstream: FlowCollector<ScannerMode>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Lookup yields null when unset; fromWire gets that null.
        downstream.emit(ScannerMode.fromWire(value[AppDataStore.ScannerModeKey]))
    }
}
