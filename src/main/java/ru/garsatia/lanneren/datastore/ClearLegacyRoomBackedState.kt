package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Besides the pending queues, this drops farm names and the selected animal type and group.
 */
internal fun clearLegacyRoomBackedState(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.pendingWeighingsKey)
  preferences.remove(AppDataStore.pendingAnimalNotesKey)
  preferences.remove(AppDataStore.pendingHerdSyncOperationsKey)
  preferences.remove(AppDataStore.farmNamesKey)
  preferences.remove(AppDataStore.selectedAnimalTypeKey)
  preferences.remove(AppDataStore.selectedGroupKey)
}
