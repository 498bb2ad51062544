/*
 * Exchanges a refresh token for a new bearer token pair, which may be null.
 */
package ru.garsatia.lanneren.network.auth

import io.ktor.client.plugins.auth.providers.BearerTokens

interface AuthRefresher {
    suspend fun refresh(refreshToken: String): BearerTokens?
}
