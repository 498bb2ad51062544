/*
 * Storage contract for access and refresh tokens, where one save overload also records when the
 * access token expires.
 */
package ru.garsatia.lanneren.network.auth

import io.ktor.client.plugins.auth.providers.BearerTokens

interface TokenProvider {
    suspend fun loadTokenState(): TokenState?
    suspend fun loadTokens(): BearerTokens?
    suspend fun saveTokens(accessToken: String, refreshToken: String)
    suspend fun saveTokens(accessToken: String, refreshToken: String, accessExpiresAt: Long)
    suspend fun clear()
}
