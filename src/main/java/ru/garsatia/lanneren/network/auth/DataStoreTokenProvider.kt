/*
 * Reads and writes the session tokens through AppDataStore, taking the current value of each
 * stored flow once per read. loadTokens builds on loadTokenState, so both treat a missing access
 * token as no session at all.
 */
package ru.garsatia.lanneren.network.auth

import io.ktor.client.plugins.auth.providers.BearerTokens
import kotlinx.coroutines.flow.first
import ru.garsatia.lanneren.datastore.AppDataStore

class DataStoreTokenProvider(
    private val appDataStore: AppDataStore,
) : TokenProvider {

    override suspend fun loadTokenState(): TokenState? {
        val accessToken = appDataStore.accessToken.first() ?: return null
        // A missing refresh token becomes an empty string, so a session can exist with only an
        // access token.
        val refreshToken = appDataStore.refreshToken.first().orEmpty()
        val accessExpiresAt = appDataStore.accessExpiresAt.first()
        return TokenState(accessToken, refreshToken, accessExpiresAt)
    }

    override suspend fun loadTokens(): BearerTokens? {
        val state = loadTokenState() ?: return null
        return BearerTokens(state.accessToken, state.refreshToken)
    }

    override suspend fun saveTokens(access: String, refresh: String) {
        appDataStore.setTokens(access, refresh)
    }

    override suspend fun saveTokens(access: String, refresh: String, accessExpiresAt: Long) {
        appDataStore.setTokens(access, refresh, accessExpiresAt)
    }

    override suspend fun clear() {
        appDataStore.clearTokens()
    }
}
