package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applySelectedLanguageCode(value: String?) {
    // Null or blank clears the choice, so whitespace-only codes are never stored.
    if (value.isNullOrBlank()) {
        remove(AppDataStore.selectedLanguageCodeKey)
    } else {
        this[AppDataStore.selectedLanguageCodeKey] = value
    }
}
