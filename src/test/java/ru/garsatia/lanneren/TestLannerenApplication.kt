/*
 * Stops any Koin context left by an earlier test in the same JVM before the normal application
 * start runs again.
 */
package ru.garsatia.lanneren

import org.koin.core.context.stopKoin

/**
 * Robolectric builds a new Application for every test in one JVM: the previous test's Koin is
 * stopped first, then the app's own start runs as on a device.
 */
class TestLannerenApplication : LannerenApplication() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
