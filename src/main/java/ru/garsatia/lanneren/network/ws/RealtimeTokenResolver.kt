package ru.garsatia.lanneren.network.ws

import java.util.concurrent.CancellationException
import kotlin.time.Clock
import ru.garsatia.lanneren.network.auth.AuthRefresher
import ru.garsatia.lanneren.network.auth.TokenProvider
import ru.garsatia.lanneren.network.auth.TokenState

/**
 * Resolves the bearer token used for the realtime connection.
 *
 * When the stored access token has no expiry or expires within [RefreshLeewayMs], a refresh is
 * attempted first (if a refresh token and an [AuthRefresher] are available).
 *
 * `loadAccessToken()` returns null when there is no stored token state or no usable access token.
 */
internal class RealtimeTokenResolver(
    private val tokenProvider: TokenProvider,
    private val authRefresher: AuthRefresher?,
) {
    suspend fun loadAccessToken(): String? {
        val tokens = tokenProvider.loadTokenState() ?: return null
        if (!isExpiringSoon(tokens)) {
            return tokens.accessToken.takeIf { it.isNotBlank() }
        }

        // Refresh needs a non-blank refresh token and a refresher; otherwise the stored access
        // token is returned even when expiring.
        val refreshToken = tokens.refreshToken?.takeIf { it.isNotBlank() && authRefresher != null }
            ?: return tokens.accessToken.takeIf { it.isNotBlank() }

        val refreshed = refreshAccessToken(refreshToken)
        if (!refreshed.isNullOrBlank()) return refreshed

        // Refresh failed: if the stored refresh token is still the one we used, fall back to the
        // stored access token; if it changed meanwhile, do not hand out a token.
        val currentTokens = tokenProvider.loadTokenState()
        // A missing token state never matches the non-null refreshToken, so the result is null.
        return if (currentTokens?.refreshToken == refreshToken) {
            currentTokens?.accessToken?.takeIf { it.isNotBlank() }
        } else {
            null
        }
    }

    /**
     * runCatching would swallow cancellation; rethrowing CancellationException keeps coroutine
     * cancellation working, while other failures become null.
     */
    private suspend fun refreshAccessToken(refreshToken: String): String? =
        runCatching { authRefresher?.refresh(refreshToken)?.accessToken }
            .getOrElse { if (it is CancellationException) throw it else null }

    private fun isExpiringSoon(tokens: TokenState): Boolean {
        // No expiry is treated as expiring, so a refresh is tried.
        val expiresAt = tokens.accessExpiresAt ?: return true
        // E.g. 100 000 ms left is within the 120 000 ms leeway, so refresh.
        return expiresAt - Clock.System.now().toEpochMilliseconds() <= RefreshLeewayMs
    }

    private companion object {
        /**
         * Two minutes: 120 000 ms.
         */
        const val RefreshLeewayMs: Long = 2 * 60 * 1_000L
    }
}
