/*
 * Refreshes bearer tokens for the Ktor auth layer and ends the session when the server rejects a
 * refresh with 401. One mutex serializes calls, and each call compares the caller's refresh token
 * with the stored one, so a caller holding an already rotated token gets the stored pair instead
 * of a second network refresh. A new pair is saved through the token provider before it is
 * returned, and every failure yields null.
 */
package ru.garsatia.lanneren.auth.data.repository

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.auth.providers.BearerTokens
import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.garsatia.lanneren.auth.data.datasource.AuthRemoteDataSource
import ru.garsatia.lanneren.auth.data.request.RefreshRequest
import ru.garsatia.lanneren.auth.data.response.TokenPairResponse
import ru.garsatia.lanneren.network.auth.AuthRefresher
import ru.garsatia.lanneren.network.auth.SessionExpiredHandler
import ru.garsatia.lanneren.network.auth.TokenProvider

class AuthTokenRefresher(
    private val remoteDataSource: AuthRemoteDataSource,
    private val tokenProvider: TokenProvider,
    private val sessionExpiredHandler: SessionExpiredHandler,
) : AuthRefresher {
    /**
     * Held across the whole refresh, so concurrent callers with the same token cause one network
     * call and the later ones see the rotated tokens.
     */
    private val mutex = Mutex()

    override suspend fun refresh(refreshToken: String): BearerTokens? {
        return mutex.withLock {
            val currentTokens = tokenProvider.loadTokens()

            // The stored tokens were already rotated by another caller.
            if (currentTokens?.refreshToken != refreshToken) {
                // Example: two callers both hold token R1, and the first rotates it to R2, so the
                // second finds R2 stored and returns that pair. Null comes back when nothing is
                // stored, or when the stored pair has a blank token.
                return if (
                    currentTokens != null &&
                    currentTokens.accessToken.isNotBlank() &&
                    !currentTokens.refreshToken.isNullOrBlank()
                ) {
                    currentTokens
                } else {
                    null
                }
            }

            val tokenPair: TokenPairResponse = try {
                remoteDataSource.refresh(RefreshRequest(refreshToken = refreshToken))
            } catch (exception: ClientRequestException) {
                onRefreshRejected(exception)
                return null
            } catch (ignored: ResponseException) {
                return null
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (ignored: Throwable) {
                return null
            }

            try {
                tokenProvider.saveTokens(
                    accessToken = tokenPair.accessToken,
                    refreshToken = tokenPair.refreshToken,
                    accessExpiresAt = tokenPair.accessExpiresAt,
                )
            } catch (exception: ClientRequestException) {
                onRefreshRejected(exception)
                return null
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (ignored: Throwable) {
                return null
            }

            BearerTokens(
                accessToken = tokenPair.accessToken,
                refreshToken = tokenPair.refreshToken,
            )
        }
    }

    private suspend fun onRefreshRejected(exception: ClientRequestException) {
        // Only 401 ends the session, and other 4xx responses just fail this refresh.
        if (exception.response.status.value != 401) {
            return
        }

        // The session ends as a whole even when the caller is cancelled meanwhile (the local data
        // it shows is wiped on the way).
        withContext(NonCancellable) {
            tokenProvider.clear()
            sessionExpiredHandler.onSessionExpired()
        }
    }
}
