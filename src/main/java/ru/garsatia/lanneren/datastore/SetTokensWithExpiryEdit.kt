/*
 * Writes the access token, refresh token and access expiry into a MutablePreferences; the expiry
 * is stored as given, so its unit and clock are whatever the caller passes.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetTokensWithExpiryEdit(
    private val accessToken: String,
    private val refreshToken: String,
    private val accessExpiresAt: Long,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStore.AccessTokenKey] = accessToken
        preferences[AppDataStore.RefreshTokenKey] = refreshToken
        // The expiry is written alongside both tokens, so all three change in the same edit.
        preferences[AppDataStore.AccessExpiresAtKey] = accessExpiresAt
    }
}
