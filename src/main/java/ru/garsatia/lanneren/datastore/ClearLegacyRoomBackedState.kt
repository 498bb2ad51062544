/*
 * Wipes the three pending queues, farm names, the selected animal type and the selected group,
 * covering every key that clearPendingWeighings, clearPendingAnimalNotes,
 * clearPendingHerdSyncOperations and clearFarmNames remove.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearLegacyRoomBackedState(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.PendingWeighingsKey)
  preferences.remove(AppDataStore.PendingAnimalNotesKey)
  preferences.remove(AppDataStore.PendingHerdSyncOperationsKey)
  preferences.remove(AppDataStore.FarmNamesKey)
  preferences.remove(AppDataStore.SelectedAnimalTypeKey)
  preferences.remove(AppDataStore.SelectedGroupKey)
}
