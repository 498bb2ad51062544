/*
 * Removes the access token, refresh token and expiry, keeping the profile, subscription and
 * activation keys.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearTokens(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.AccessTokenKey)
  preferences.remove(AppDataStore.RefreshTokenKey)
  preferences.remove(AppDataStore.AccessExpiresAtKey)
}
