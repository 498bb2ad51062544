/*
 * Removes the three token keys plus user name, email and legacy roles in place, but unlike
 * clearUserProfile it keeps the UserIdKey entry.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearAuthCredentials(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.AccessTokenKey)
  preferences.remove(AppDataStore.RefreshTokenKey)
  preferences.remove(AppDataStore.AccessExpiresAtKey)
  preferences.remove(AppDataStore.UserNameKey)
  preferences.remove(AppDataStore.UserEmailKey)
  preferences.remove(AppDataStore.LegacyUserRolesKey)
}
