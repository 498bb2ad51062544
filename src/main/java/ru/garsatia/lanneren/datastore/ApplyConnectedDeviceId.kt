/*
 * Stores the connected device id, or removes the key when given null so no stale id remains.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyConnectedDeviceId(value: String?) {
    if (value == null) {
        remove(AppDataStore.ConnectedDeviceIdKey)
    } else {
        this[AppDataStore.ConnectedDeviceIdKey] = value
    }
}
