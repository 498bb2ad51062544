/*
 * Stores the chosen language code, or removes the key when the code is null or blank.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applySelectedLanguageCode(value: String?) {
    // Blank counts as unset, so a value of only spaces clears the key instead of being saved.
    if (value.isNullOrBlank()) {
        remove(AppDataStore.SelectedLanguageCodeKey)
    } else {
        this[AppDataStore.SelectedLanguageCodeKey] = value
    }
}
