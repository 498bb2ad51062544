package ru.garsatia.lanneren.network.auth

import io.ktor.client.plugins.auth.providers.BearerTokens

interface TokenProvider {
    suspend fun loadTokenState(): TokenState?
    suspend fun loadTokens(): BearerTokens?
    suspend fun saveTokens(access: String, refresh: String)
    /**
     * This overload also stores when the access token expires.
     */
    suspend fun saveTokens(access: String, refresh: String, accessExpiresAt: Long)
    suspend fun clear()
}
