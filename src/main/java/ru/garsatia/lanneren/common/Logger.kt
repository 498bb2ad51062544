/*
 * Thin wrapper over android.util.Log at info and error levels, registered in Koin as one shared
 * instance through commonModule.
 */
package ru.garsatia.lanneren.common

import android.util.Log
import org.koin.dsl.module

/** Пишет сообщения приложения в Android Logcat. */
class Logger {
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}

val commonModule = module {
    single { Logger() }
}
