/*
 * Removes only PendingAnimalNotesKey, leaving the weighing and herd sync queues intact.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearPendingAnimalNotes(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.PendingAnimalNotesKey)
}
