/*
 * Drops only FarmNamesKey; clearLegacyRoomBackedState and clearUserSession also remove it.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearFarmNames(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.FarmNamesKey)
}
