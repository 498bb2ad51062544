/*
 * Removes only PendingWeighingsKey and leaves the other pending queues alone.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearPendingWeighings(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.PendingWeighingsKey)
}
