/*
 * Erases the activation code, the DeviceUuidKey entry and the four subscription fields from the
 * given preferences, while tokens and profile keys stay.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun clearActivationSession(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.ActivationCodeKey)
  preferences.remove(AppDataStore.DeviceUuidKey)
  preferences.remove(AppDataStore.SubscriptionModeKey)
  preferences.remove(AppDataStore.SubscriptionValidUntilKey)
  preferences.remove(AppDataStore.SubscriptionCheckedAtKey)
  preferences.remove(AppDataStore.SubscriptionMessageKey)
}
