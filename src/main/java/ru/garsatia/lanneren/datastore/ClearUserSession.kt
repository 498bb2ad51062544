package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Удаляет токены, профиль пользователя, подписку, ожидающие операции, список ферм и выбранную группу. */
internal fun clearUserSession(preferences: MutablePreferences) {
  // Activation code, device UUID, connected device id and selected animal type are not removed, so
  // they outlive the session.
  preferences.remove(AppDataStore.accessTokenKey)
  preferences.remove(AppDataStore.refreshTokenKey)
  preferences.remove(AppDataStore.accessExpiresAtKey)
  preferences.remove(AppDataStore.userIdKey)
  preferences.remove(AppDataStore.userNameKey)
  preferences.remove(AppDataStore.userEmailKey)
  preferences.remove(AppDataStore.legacyUserRolesKey)
  preferences.remove(AppDataStore.subscriptionModeKey)
  preferences.remove(AppDataStore.subscriptionValidUntilKey)
  preferences.remove(AppDataStore.subscriptionCheckedAtKey)
  preferences.remove(AppDataStore.subscriptionMessageKey)
  // Pending weighings, notes and herd operations are dropped with the session.
  preferences.remove(AppDataStore.pendingWeighingsKey)
  preferences.remove(AppDataStore.pendingAnimalNotesKey)
  preferences.remove(AppDataStore.pendingHerdSyncOperationsKey)
  preferences.remove(AppDataStore.farmNamesKey)
  preferences.remove(AppDataStore.selectedGroupKey)
}
