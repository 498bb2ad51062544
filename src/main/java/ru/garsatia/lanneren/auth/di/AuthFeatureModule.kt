/*
 * Registers the auth feature's objects with Koin. The remote data source and token provider feed
 * the token refresher and the repository, the four use cases sit on top, and the view model is
 * built from them. Every `single` is created once, on first request, and then shared.
 */
package ru.garsatia.lanneren.auth.di

import org.koin.dsl.module
import ru.garsatia.lanneren.auth.data.datasource.AuthRemoteDataSource
import ru.garsatia.lanneren.auth.data.datasource.AuthRemoteDataSourceImpl
import ru.garsatia.lanneren.auth.data.repository.AuthRepositoryImpl
import ru.garsatia.lanneren.auth.data.repository.AuthSessionExpiredHandler
import ru.garsatia.lanneren.auth.data.repository.AuthTokenRefresher
import ru.garsatia.lanneren.auth.domain.repository.AuthRepository
import ru.garsatia.lanneren.auth.domain.usecase.ForgotPasswordUseCase
import ru.garsatia.lanneren.auth.domain.usecase.ForgotPasswordUseCaseImpl
import ru.garsatia.lanneren.auth.domain.usecase.IsAuthenticatedUseCase
import ru.garsatia.lanneren.auth.domain.usecase.IsAuthenticatedUseCaseImpl
import ru.garsatia.lanneren.auth.domain.usecase.LoginUseCase
import ru.garsatia.lanneren.auth.domain.usecase.LoginUseCaseImpl
import ru.garsatia.lanneren.auth.domain.usecase.RegisterUseCase
import ru.garsatia.lanneren.auth.domain.usecase.RegisterUseCaseImpl
import ru.garsatia.lanneren.auth.presentation.mvi.AuthViewModel
import ru.garsatia.lanneren.network.auth.AuthRefresher
import ru.garsatia.lanneren.network.auth.SessionExpiredHandler

val authFeatureModule =
    module {
        single<AuthRemoteDataSource> {
            AuthRemoteDataSourceImpl(
                client = get(),
                apiConfig = get(),
            )
        }
        // Bound to the network layer's `SessionExpiredHandler` type, so network code that asks for
        // that interface gets this auth implementation.
        single<SessionExpiredHandler> {
            AuthSessionExpiredHandler(
                appDataStore = get(),
                navigator = get(),
                // Resolved lazily on each call
                realtimeConnection = { get() },
                localDataResetter = get(),
            )
        }
        // The `get()` for `sessionExpiredHandler` resolves to the singleton above. Koin builds
        // singles lazily, so the order of declarations does not matter.
        single<AuthRefresher> {
            AuthTokenRefresher(
                remoteDataSource = get(),
                tokenProvider = get(),
                sessionExpiredHandler = get(),
            )
        }
        single<AuthRepository> {
            AuthRepositoryImpl(
                remoteDataSource = get(),
                tokenProvider = get(),
                appDataStore = get(),
                realtimeConnection = get(),
                refreshSubscription = get(),
                localDataResetter = get(),
            )
        }
        single<LoginUseCase> { LoginUseCaseImpl(get()) }
        single<RegisterUseCase> { RegisterUseCaseImpl(get()) }
        single<ForgotPasswordUseCase> { ForgotPasswordUseCaseImpl(get()) }
        single<IsAuthenticatedUseCase> { IsAuthenticatedUseCaseImpl(get()) }
        // `factory` builds a new view model on every resolution instead of sharing one.
        factory { AuthViewModel(get(), get(), get(), get()) }
    }
