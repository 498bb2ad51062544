/*
 * Combines the keys removed by clearTokens and clearUserProfile with the four subscription fields,
 * the three pending queues, farm names and the selected group, sixteen keys in all. The changes
 * are made in place on the given preferences. The activation code, DeviceUuidKey,
 * ConnectedDeviceIdKey and SelectedAnimalTypeKey are kept.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Удаляет токены, профиль пользователя, подписку, ожидающие операции, список ферм и выбранную группу. */
internal fun clearUserSession(preferences: MutablePreferences) {
  preferences.remove(AppDataStore.AccessTokenKey)
  preferences.remove(AppDataStore.RefreshTokenKey)
  preferences.remove(AppDataStore.AccessExpiresAtKey)
  preferences.remove(AppDataStore.UserIdKey)
  preferences.remove(AppDataStore.UserNameKey)
  preferences.remove(AppDataStore.UserEmailKey)
  preferences.remove(AppDataStore.LegacyUserRolesKey)
  preferences.remove(AppDataStore.SubscriptionModeKey)
  preferences.remove(AppDataStore.SubscriptionValidUntilKey)
  preferences.remove(AppDataStore.SubscriptionCheckedAtKey)
  preferences.remove(AppDataStore.SubscriptionMessageKey)
  preferences.remove(AppDataStore.PendingWeighingsKey)
  preferences.remove(AppDataStore.PendingAnimalNotesKey)
  preferences.remove(AppDataStore.PendingHerdSyncOperationsKey)
  preferences.remove(AppDataStore.FarmNamesKey)
  preferences.remove(AppDataStore.SelectedGroupKey)
}
