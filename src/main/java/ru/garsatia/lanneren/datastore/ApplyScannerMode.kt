/*
 * Stores the scanner mode through its wireValue property, overwriting any earlier value.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyScannerMode(mode: ScannerMode) {
    this[AppDataStore.ScannerModeKey] = mode.wireValue
}
