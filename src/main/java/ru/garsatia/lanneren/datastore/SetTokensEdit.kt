/*
 * Preferences edit object that writes a new access and refresh token; invoke takes the mutable
 * preferences of a DataStore edit.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetTokensEdit(
    private val accessToken: String,
    private val refreshToken: String,
) {
    /**
     * Both tokens are written together; the access expiry key is left as it was.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStore.AccessTokenKey] = accessToken
        preferences[AppDataStore.RefreshTokenKey] = refreshToken
    }
}
