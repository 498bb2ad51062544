package ru.garsatia.lanneren.network

import android.util.Log
import io.ktor.client.plugins.logging.Logger

private const val KtorTag = "LannerenKtor"

/** Передаёт Ktor-логи в Android Logcat под единым тегом. */
internal fun platformKtorLogger(): Logger = object : Logger {
    override fun log(message: String) {
        // Every Ktor message goes to debug level under one tag.
        Log.d(KtorTag, message)
    }
}

/** Пишет диагностическую строку network-слоя в Android Logcat: как debug, а с исключением — как error. */
internal fun platformNetworkLog(tag: String, message: String, throwable: Throwable?) {
    // Error level is used only when a throwable is passed, so its stack trace is logged too.
    if (throwable == null) {
        Log.d(tag, message)
        return
    }

    Log.e(tag, message, throwable)
}
