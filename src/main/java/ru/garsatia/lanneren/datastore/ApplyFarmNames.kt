/*
 * Stores the farm names as one string under a single preferences key.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyFarmNames(value: String) {
    this[AppDataStore.FarmNamesKey] = value
}
