package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Leaves userIdKey in place, unlike clearUserProfile, so the stored user id survives.
 */
internal fun clearAuthCredentials(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.accessTokenKey)
  preferences.remove(AppDataStore.refreshTokenKey)
  preferences.remove(AppDataStore.accessExpiresAtKey)
  preferences.remove(AppDataStore.userNameKey)
  preferences.remove(AppDataStore.userEmailKey)
  preferences.remove(AppDataStore.legacyUserRolesKey)
}
