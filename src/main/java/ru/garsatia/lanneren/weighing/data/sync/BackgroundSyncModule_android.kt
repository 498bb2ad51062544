/*
 * Binds BackgroundSyncScheduler in Koin to one shared AndroidBackgroundSyncScheduler, which is
 * built from the Koin androidContext().
 */
@file:JvmName("BackgroundSyncModule_androidKt")

package ru.garsatia.lanneren.weighing.data.sync

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val backgroundSyncModule: Module = module {
    single<BackgroundSyncScheduler> {
        AndroidBackgroundSyncScheduler(
            context = androidContext(),
        )
    }
}
