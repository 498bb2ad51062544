/*
 * Process-level Application subclass whose only job is to start Koin once, with the application
 * context and every app module, before any component runs.
 */
package ru.garsatia.lanneren

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import ru.garsatia.lanneren.di.allAppModules

/**
 * Starts Koin for the whole process, so the background sync worker finds it through GlobalContext
 * even when no Activity is running.
 */
open class LannerenApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@LannerenApplication)
            modules(allAppModules)
        }
    }
}
