/*
 * Stores the string under the activation code key, overwriting any earlier value.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyActivationCode(value: String) {
    this[AppDataStore.ActivationCodeKey] = value
}
