/*
 * Stores pending weighings as one string, replacing the whole previous value.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyPendingWeighings(value: String) {
    this[AppDataStore.PendingWeighingsKey] = value
}
