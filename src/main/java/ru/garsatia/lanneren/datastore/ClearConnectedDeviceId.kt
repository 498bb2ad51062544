/*
 * Drops only the ConnectedDeviceIdKey entry, and no other session keys change.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearConnectedDeviceId(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.ConnectedDeviceIdKey)
}
