/*
 * Registers the update components as Koin singletons, so every injection point shares one build
 * info, checker and controller.
 */
package ru.garsatia.lanneren.update.di

import org.koin.dsl.module

import ru.garsatia.lanneren.network.app.AppBuildInfo
import ru.garsatia.lanneren.network.app.currentAppBuildInfo
import ru.garsatia.lanneren.update.AppUpdateChecker
import ru.garsatia.lanneren.update.AppUpdateController

val appUpdateModule = module {
    single<AppBuildInfo> { currentAppBuildInfo() }
    // Each get() resolves a constructor argument by its type from the Koin graph.
    single<AppUpdateChecker> { AppUpdateChecker(get(), get()) }
    single<AppUpdateController> { AppUpdateController(get()) }
}
