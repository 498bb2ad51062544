/*
 * Removes the user id, name, email and legacy roles, while the tokens stay for clearTokens to
 * remove separately.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearUserProfile(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.UserIdKey)
  preferences.remove(AppDataStore.UserNameKey)
  preferences.remove(AppDataStore.UserEmailKey)
  preferences.remove(AppDataStore.LegacyUserRolesKey)
}
