package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Tokens stay stored. This removes the user id, unlike clearAuthCredentials.
 */
internal fun clearUserProfile(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.userIdKey)
  preferences.remove(AppDataStore.userNameKey)
  preferences.remove(AppDataStore.userEmailKey)
  preferences.remove(AppDataStore.legacyUserRolesKey)
}
