/*
 * Stores the onboarded flag as a boolean, overwriting any earlier value.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyOnboarded(value: Boolean) {
    this[AppDataStore.OnboardedKey] = value
}
