/*
 * Implements authentication against a remote source and keeps the local session in step with it.
 * login and register check and normalize input, then pass their remote call to authenticate, which
 * swaps the stored session, saves tokens and profile, and turns the realtime link on or off by
 * subscription state. forgotPassword calls the remote source directly. Each path maps failures to
 * Outcome.Failure but rethrows CancellationException so coroutine cancellation still propagates.
 */
package ru.garsatia.lanneren.auth.data.repository

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import ru.garsatia.lanneren.auth.data.datasource.AuthRemoteDataSource
import ru.garsatia.lanneren.auth.data.request.ForgotPasswordRequest
import ru.garsatia.lanneren.auth.data.request.LoginRequest
import ru.garsatia.lanneren.auth.data.request.RegisterRequest
import ru.garsatia.lanneren.auth.data.response.TokenPairResponse
import ru.garsatia.lanneren.auth.domain.repository.AuthRepository
import ru.garsatia.lanneren.activation.domain.usecase.RefreshSubscriptionUseCase
import ru.garsatia.lanneren.common.AppError
import ru.garsatia.lanneren.common.Outcome
import ru.garsatia.lanneren.database.LocalDataResetter
import ru.garsatia.lanneren.database.NoOpLocalDataResetter
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.network.auth.TokenProvider
import ru.garsatia.lanneren.network.ws.RealtimeConnection

/**
 * With the default NoOpLocalDataResetter, a change of user clears only what
 * appDataStore.clearUserSession removes.
 */
class AuthRepositoryImpl(
    private val remoteDataSource: AuthRemoteDataSource,
    private val tokenProvider: TokenProvider,
    private val appDataStore: AppDataStore,
    private val realtimeConnection: RealtimeConnection,
    private val refreshSubscription: RefreshSubscriptionUseCase,
    private val localDataResetter: LocalDataResetter = NoOpLocalDataResetter,
) : AuthRepository {

    override suspend fun login(login: String, password: String): Outcome<Unit> {
        // Only the login is trimmed, so " bob " is sent as "bob"; the password is sent unchanged,
        // though an all-space password is rejected as blank.
        val normalizedLogin = login.trim()
        if (normalizedLogin.isBlank() || password.isBlank()) {
            return Outcome.Failure(AppError.Unknown("Введите логин и пароль"))
        }

        return authenticate {
            remoteDataSource.login(
                LoginRequest(
                    login = normalizedLogin,
                    password = password,
                ),
            )
        }
    }

    override suspend fun register(
        username: String?,
        email: String?,
        password: String,
    ): Outcome<Unit> {
        // Blank values become null, so a username of "  " counts as absent when checking that at
        // least one identifier is given.
        val normalizedUsername = username?.trim()?.takeIf { it.isNotBlank() }
        val normalizedEmail = email?.trim()?.takeIf { it.isNotBlank() }

        // The password is checked first, so an empty form reports the password message rather than
        // the identifier one.
        if (password.isBlank()) {
            return Outcome.Failure(AppError.Unknown("Введите пароль"))
        }

        if (normalizedUsername == null && normalizedEmail == null) {
            return Outcome.Failure(AppError.Unknown("Введите имя пользователя или email"))
        }

        return authenticate {
            remoteDataSource.register(
                RegisterRequest(
                    username = normalizedUsername,
                    email = normalizedEmail,
                    password = password,
                ),
            )
        }
    }

    override suspend fun forgotPassword(email: String): Outcome<Unit> {
        val normalizedEmail = email.trim()
        if (normalizedEmail.isBlank()) {
            return Outcome.Failure(AppError.Unknown("Введите email"))
        }

        return try {
            // All three response exception branches map to AppError.Network here, unlike
            // authenticate, where a client error becomes Unauthorized.
            remoteDataSource.forgotPassword(
                request = ForgotPasswordRequest(email = normalizedEmail),
            )
            Outcome.Success(Unit)
        } catch (error: ClientRequestException) {
            Outcome.Failure(AppError.Network(error.message, error))
        } catch (error: ServerResponseException) {
            Outcome.Failure(AppError.Network(error.message, error))
        } catch (error: ResponseException) {
            Outcome.Failure(AppError.Network(error.message, error))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            Outcome.Failure(AppError.Unknown(error.message, error))
        }
    }

    override suspend fun isAuthenticated(): Boolean {
        // Both tokens must be non-blank; token expiry is not checked here.
        val accessToken = appDataStore.accessToken.first()
        val refreshToken = appDataStore.refreshToken.first()
        return !accessToken.isNullOrBlank() && !refreshToken.isNullOrBlank()
    }

    private suspend fun authenticate(
        request: suspend () -> TokenPairResponse,
    ): Outcome<Unit> = try {
        val response = request()
        // The realtime link is dropped before any stored session data is cleared or replaced.
        realtimeConnection.disconnect()
        // This is read before clearing, so the comparison uses the account stored before this
        // sign-in.
        val previousUserId = appDataStore.userId.first()
        // Same user signs in again: keep local data, only drop old credentials
        if (previousUserId == response.user.id) {
            appDataStore.clearAuthCredentials()
        } else {
            // A different user id wipes local data and the whole user session, so no data from the
            // previous account carries over.
            localDataResetter.clearLocalData()
            appDataStore.clearUserSession()
        }
        // Tokens and profile are written before refreshSubscription runs, so that call happens
        // after the new session is stored.
        tokenProvider.saveTokens(
            accessToken = response.accessToken,
            refreshToken = response.refreshToken,
            accessExpiresAt = response.accessExpiresAt,
        )
        appDataStore.setUserProfile(
            username = response.user.username,
            email = response.user.email,
            userId = response.user.id,
        )
        // If this throws, the catch below returns a failure while the new tokens and profile stay
        // saved.
        val accessState = refreshSubscription()
        if (accessState.syncEnabled) {
            realtimeConnection.connect()
        } else {
            realtimeConnection.disconnect()
        }
        Outcome.Success(Unit)
    } catch (error: ClientRequestException) {
        Outcome.Failure(AppError.Unauthorized(error.message))
    } catch (error: ServerResponseException) {
        Outcome.Failure(AppError.Network(error.message, error))
    } catch (error: ResponseException) {
        Outcome.Failure(AppError.Network(error.message, error))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        Outcome.Failure(AppError.Unknown(error.message, error))
    }
}
