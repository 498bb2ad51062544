/*
 * Wires the profile feature into Koin. A remote data source built from the HTTP client, API config
 * and token provider feeds a repository that also receives the session-expired handler, and the
 * password use case wraps that repository. ChangePasswordViewModel needs only that use case, while
 * ProfileViewModel pulls datastore, realtime, subscription and reset dependencies that are not
 * defined here. Resolution fails if the modules that define those dependencies are not loaded.
 */
package ru.garsatia.lanneren.profile.di

import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import ru.garsatia.lanneren.activation.domain.usecase.ObserveSubscriptionUseCase
import ru.garsatia.lanneren.activation.domain.usecase.RefreshSubscriptionUseCase
import ru.garsatia.lanneren.database.LocalDataResetter
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.network.ApiConfig
import ru.garsatia.lanneren.network.auth.SessionExpiredHandler
import ru.garsatia.lanneren.network.auth.TokenProvider
import ru.garsatia.lanneren.network.ws.RealtimeConnection
import ru.garsatia.lanneren.profile.data.datasource.ProfileRemoteDataSource
import ru.garsatia.lanneren.profile.data.datasource.ProfileRemoteDataSourceImpl
import ru.garsatia.lanneren.profile.data.repository.ProfileRepositoryImpl
import ru.garsatia.lanneren.profile.domain.repository.ProfileRepository
import ru.garsatia.lanneren.profile.domain.usecase.SetPasswordUseCase
import ru.garsatia.lanneren.profile.domain.usecase.SetPasswordUseCaseImpl
import ru.garsatia.lanneren.profile.presentation.mvi.ChangePasswordViewModel
import ru.garsatia.lanneren.profile.presentation.mvi.ProfileViewModel

val profileFeatureModule: Module = module {

    // A singleton bound to the interface type, so every request for ProfileRemoteDataSource gets
    // this one shared instance.
    single<ProfileRemoteDataSource> {
        ProfileRemoteDataSourceImpl(get<HttpClient>(), get<ApiConfig>(), get<TokenProvider>())
    }

    single<ProfileRepository> {
        ProfileRepositoryImpl(get<ProfileRemoteDataSource>(), get<SessionExpiredHandler>())
    }

    single<SetPasswordUseCase> { SetPasswordUseCaseImpl(get<ProfileRepository>()) }

    // Each view model owner gets its own instance, created on first request.
    viewModel {
        ProfileViewModel(
            get<AppDataStore>(),
            get<RealtimeConnection>(),
            get<ObserveSubscriptionUseCase>(),
            get<RefreshSubscriptionUseCase>(),
            get<LocalDataResetter>(),
        )
    }
    viewModel { ChangePasswordViewModel(get<SetPasswordUseCase>()) }
}
