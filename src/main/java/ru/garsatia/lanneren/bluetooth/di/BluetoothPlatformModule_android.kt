/*
 * Registers Koin singletons binding the Android Bluetooth scanner and BLE scale client to their
 * interfaces.
 */
package ru.garsatia.lanneren.bluetooth.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.garsatia.lanneren.bluetooth.scale.AndroidBleScaleClient
import ru.garsatia.lanneren.bluetooth.scale.BleScaleClient
import ru.garsatia.lanneren.bluetooth.scanner.AndroidBluetoothScanner
import ru.garsatia.lanneren.bluetooth.scanner.BluetoothScanner

val bluetoothPlatformModule = module {
    // androidContext() needs the Android context to be set when Koin starts, otherwise resolving
    // these singletons fails.
    single<BluetoothScanner> { AndroidBluetoothScanner(androidContext()) }
    single<BleScaleClient> { AndroidBleScaleClient(androidContext()) }
}
