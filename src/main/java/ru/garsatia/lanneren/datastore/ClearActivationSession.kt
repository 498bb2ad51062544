package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Keeps tokens and user profile. Removing a key that is absent changes nothing.
 */
internal fun clearActivationSession(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.activationCodeKey)
  preferences.remove(AppDataStore.deviceUuidKey)
  preferences.remove(AppDataStore.subscriptionModeKey)
  preferences.remove(AppDataStore.subscriptionValidUntilKey)
  preferences.remove(AppDataStore.subscriptionCheckedAtKey)
  preferences.remove(AppDataStore.subscriptionMessageKey)
}
