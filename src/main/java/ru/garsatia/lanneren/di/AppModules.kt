package ru.garsatia.lanneren.di

import org.koin.core.module.Module
import ru.garsatia.lanneren.activation.di.activationFeatureModule
import ru.garsatia.lanneren.auth.di.authFeatureModule
import ru.garsatia.lanneren.bluetooth.di.bluetoothPlatformModule
import ru.garsatia.lanneren.common.commonModule
import ru.garsatia.lanneren.database.databaseModule
import ru.garsatia.lanneren.datastore.datastoreModule
import ru.garsatia.lanneren.devices.di.devicesFeatureModule
import ru.garsatia.lanneren.navigation.navigationModule
import ru.garsatia.lanneren.network.export.exportNetworkModule
import ru.garsatia.lanneren.network.networkModule
import ru.garsatia.lanneren.profile.di.profileFeatureModule
import ru.garsatia.lanneren.scanner.di.scannerPlatformModule
import ru.garsatia.lanneren.splash.di.splashFeatureModule
import ru.garsatia.lanneren.update.di.appUpdateModule
import ru.garsatia.lanneren.weighing.di.weighingFeatureModule
import ru.garsatia.lanneren.weighing.di.weighingPlatformModule

/**
 * Полный список Koin-модулей приложения.
 */
val allAppModules: List<Module> = listOf(
    // ── Core ─────────────────────────────────────────────────────────────────
    commonModule,
    datastoreModule,
    databaseModule,
    networkModule,
    exportNetworkModule,
    // ── Platform (Bluetooth, сканер) ─────────────────────────────────────────
    bluetoothPlatformModule,
    scannerPlatformModule,
    // ── Navigation ───────────────────────────────────────────────────────────
    navigationModule,
    // ── Feature modules ──────────────────────────────────────────────────────
    activationFeatureModule,
    authFeatureModule,
    profileFeatureModule,
    splashFeatureModule,
    devicesFeatureModule,
    weighingFeatureModule,
    weighingPlatformModule,
    // ── App update ────────────────────────────────────────────────────────────
    appUpdateModule,
)
