/*
 * Stores the device UUID string, overwriting any earlier value under that key.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyDeviceUuid(value: String) {
    this[AppDataStore.DeviceUuidKey] = value
}
