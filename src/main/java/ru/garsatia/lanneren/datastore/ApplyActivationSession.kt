/*
 * Sets the activation code and the device UUID together in the same preferences edit, overwriting
 * both earlier values.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyActivationSession(
    activationCode: String,
    deviceUuid: String
) {
    this[AppDataStore.ActivationCodeKey] = activationCode
    this[AppDataStore.DeviceUuidKey] = deviceUuid
}
