/*
 * Removes only PendingHerdSyncOperationsKey, so pending weighings and animal notes stay stored.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearPendingHerdSyncOperations(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.PendingHerdSyncOperationsKey)
}
