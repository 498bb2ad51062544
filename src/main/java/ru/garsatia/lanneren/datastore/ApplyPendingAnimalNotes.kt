/*
 * Stores pending animal notes as one string, replacing the whole previous value.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyPendingAnimalNotes(value: String) {
    this[AppDataStore.PendingAnimalNotesKey] = value
}
