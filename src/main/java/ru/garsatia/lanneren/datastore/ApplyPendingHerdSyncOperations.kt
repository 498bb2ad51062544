/*
 * Stores pending herd sync operations as one string, replacing the whole previous value.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyPendingHerdSyncOperations(value: String) {
    this[AppDataStore.PendingHerdSyncOperationsKey] = value
}
