/*
 * Wires the activation feature's object graph for Koin. Device info, remote and local data sources
 * feed one repository, six use cases each wrap that repository, and the view model receives only
 * the activation use case and a navigator. Every binding except the view model is a single, so it
 * is built once, on first resolution, and then shared. HttpClient, ApiConfig, TokenProvider,
 * AuthRefresher, AppDataStore and Navigator are not declared here, so another loaded module must
 * supply them or resolution fails when a dependent binding is first requested.
 */
package ru.garsatia.lanneren.activation.di

import io.ktor.client.HttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.garsatia.lanneren.activation.data.datasource.ActivationLocalDataSource
import ru.garsatia.lanneren.activation.data.datasource.ActivationLocalDataSourceImpl
import ru.garsatia.lanneren.activation.data.datasource.ActivationRemoteDataSource
import ru.garsatia.lanneren.activation.data.datasource.ActivationRemoteDataSourceImpl
import ru.garsatia.lanneren.activation.data.datasource.DeviceInfoDataSource
import ru.garsatia.lanneren.activation.data.datasource.createPlatformDeviceInfoDataSource
import ru.garsatia.lanneren.activation.data.repository.ActivationRepositoryImpl
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository
import ru.garsatia.lanneren.activation.domain.usecase.ActivateDeviceUseCase
import ru.garsatia.lanneren.activation.domain.usecase.ActivateDeviceUseCaseImpl
import ru.garsatia.lanneren.activation.domain.usecase.CheckActivationUseCase
import ru.garsatia.lanneren.activation.domain.usecase.CheckActivationUseCaseImpl
import ru.garsatia.lanneren.activation.domain.usecase.GetActivationEndUseCase
import ru.garsatia.lanneren.activation.domain.usecase.GetActivationEndUseCaseImpl
import ru.garsatia.lanneren.activation.domain.usecase.ObserveActivationSessionUseCase
import ru.garsatia.lanneren.activation.domain.usecase.ObserveActivationSessionUseCaseImpl
import ru.garsatia.lanneren.activation.domain.usecase.ObserveSubscriptionUseCase
import ru.garsatia.lanneren.activation.domain.usecase.ObserveSubscriptionUseCaseImpl
import ru.garsatia.lanneren.activation.domain.usecase.RefreshSubscriptionUseCase
import ru.garsatia.lanneren.activation.domain.usecase.RefreshSubscriptionUseCaseImpl
import ru.garsatia.lanneren.activation.presentation.ActivationViewModel
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.network.ApiConfig
import ru.garsatia.lanneren.network.auth.AuthRefresher
import ru.garsatia.lanneren.network.auth.TokenProvider

/**
 * Koin-модуль фичи activation.
 * Держит источники данных, репозиторий, UseCase и ViewModel.
 */
val activationFeatureModule: Module = module {
    // Bound to the interface type, so consumers ask for DeviceInfoDataSource and the concrete
    // instance comes from the factory function.
    single<DeviceInfoDataSource> { createPlatformDeviceInfoDataSource() }
    // Besides the client and config, the remote source takes the token provider and auth
    // refresher, all resolved from outside this module.
    single<ActivationRemoteDataSource> {
        ActivationRemoteDataSourceImpl(
            client = get<HttpClient>(),
            apiConfig = get<ApiConfig>(),
            tokenProvider = get<TokenProvider>(),
            authRefresher = get<AuthRefresher>(),
        )
    }
    // The local source reads and writes through AppDataStore.
    single<ActivationLocalDataSource> { ActivationLocalDataSourceImpl(get<AppDataStore>()) }
    // The repository is the only consumer of the three data sources here, and it also takes
    // AppDataStore directly. As a single, it gives all six use cases one shared instance and
    // whatever state it holds.
    single<ActivationRepository> {
        ActivationRepositoryImpl(
            remoteDataSource = get<ActivationRemoteDataSource>(),
            localDataSource = get<ActivationLocalDataSource>(),
            deviceInfoDataSource = get<DeviceInfoDataSource>(),
            store = get<AppDataStore>(),
        )
    }
    // Each use case holds only the repository, so every injection point gets the same instance.
    single<ActivateDeviceUseCase> { ActivateDeviceUseCaseImpl(get<ActivationRepository>()) }
    single<ObserveActivationSessionUseCase> {
        ObserveActivationSessionUseCaseImpl(get<ActivationRepository>())
    }
    single<CheckActivationUseCase> { CheckActivationUseCaseImpl(get<ActivationRepository>()) }
    single<GetActivationEndUseCase> { GetActivationEndUseCaseImpl(get<ActivationRepository>()) }
    single<ObserveSubscriptionUseCase> { ObserveSubscriptionUseCaseImpl(get<ActivationRepository>()) }
    single<RefreshSubscriptionUseCase> { RefreshSubscriptionUseCaseImpl(get<ActivationRepository>()) }

    // The view model is scoped to the Android ViewModel owner rather than the container, so each
    // owner gets a new one, while the use case it receives is the shared single.
    viewModel { ActivationViewModel(get<ActivateDeviceUseCase>(), get<Navigator>()) }
}
