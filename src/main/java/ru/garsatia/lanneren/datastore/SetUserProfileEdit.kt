/*
 * Writes the signed-in user's id, name and email into a MutablePreferences, removing any key whose
 * value is null or blank, and always drops the legacy roles key.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetUserProfileEdit(
    private val userId: String?,
    private val username: String?,
    private val email: String?,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Null or blank values remove the key instead of storing an empty string, so readers get
        // null.
        if (userId.isNullOrBlank()) {
            preferences.remove(AppDataStore.UserIdKey)
        } else {
            preferences[AppDataStore.UserIdKey] = userId
        }
        // A username of three spaces counts as blank, so a stored name is removed rather than
        // replaced.
        if (username.isNullOrBlank()) {
            preferences.remove(AppDataStore.UserNameKey)
        } else {
            preferences[AppDataStore.UserNameKey] = username
        }
        if (email.isNullOrBlank()) {
            preferences.remove(AppDataStore.UserEmailKey)
        } else {
            preferences[AppDataStore.UserEmailKey] = email
        }
        // Every profile save drops the legacy roles key.
        preferences.remove(AppDataStore.LegacyUserRolesKey)
    }
}
