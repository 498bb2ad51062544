/*
 * Registers the devices feature with Koin: one shared scale connection repository, use cases
 * created on demand, and the screen's view model.
 */
package ru.garsatia.lanneren.devices.di

import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import ru.garsatia.lanneren.devices.data.repository.ScaleConnectionRepositoryImpl
import ru.garsatia.lanneren.devices.domain.repository.ScaleConnectionRepository
import ru.garsatia.lanneren.devices.domain.usecase.ConnectDeviceUseCase
import ru.garsatia.lanneren.devices.domain.usecase.DisconnectDeviceUseCase
import ru.garsatia.lanneren.devices.domain.usecase.ObserveConnectionStateUseCase
import ru.garsatia.lanneren.devices.domain.usecase.ObserveDiscoveredDevicesUseCase
import ru.garsatia.lanneren.devices.domain.usecase.StartDeviceScanUseCase
import ru.garsatia.lanneren.devices.domain.usecase.StopDeviceScanUseCase
import ru.garsatia.lanneren.devices.presentation.mvi.DevicesViewModel

val devicesFeatureModule = module {
    // Declared as a single instance, so every consumer shares one connection state; Koin resolves
    // its three constructor arguments by type.
    single<ScaleConnectionRepository> {
        ScaleConnectionRepositoryImpl(
            get(),
            get(),
            get(),
        )
    }

    // Factories build a new use case for each injection.
    factory { StartDeviceScanUseCase(get()) }
    factory { StopDeviceScanUseCase(get()) }
    factory { ObserveDiscoveredDevicesUseCase(get()) }
    factory { ObserveConnectionStateUseCase(get()) }
    factory { ConnectDeviceUseCase(get()) }
    factory { DisconnectDeviceUseCase(get()) }
    // Koin supplies every constructor parameter of the view model.
    viewModelOf(::DevicesViewModel)
}
