@file:JvmName("ApiConfigKt")

package ru.garsatia.lanneren.network

/**
 * Собирает [ApiConfig] из HTTP base URL, сохраняя текущий backend WebSocket endpoint `/ws`.
 */
internal fun apiConfigFromBaseUrl(baseUrl: String): ApiConfig {
    // Trailing slashes are dropped so the appended "/ws" never follows a double slash.
    val normalizedBaseUrl = baseUrl.trim().trimEnd('/')
    val webSocketUrl = normalizedBaseUrl
        .replaceFirst("https://", "wss://")
        .replaceFirst("http://", "ws://")
        .plus("/ws")

    return ApiConfig(
        baseUrl = normalizedBaseUrl,
        webSocketUrl = webSocketUrl,
    )
}

/** Собирает [ApiConfig] из base URL текущей платформы. */
internal fun defaultApiConfig(): ApiConfig =
    apiConfigFromBaseUrl(platformApiBaseUrl())
