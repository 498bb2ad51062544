package ru.garsatia.lanneren.network.ws

import kotlinx.serialization.json.Json

/**
 * Unknown server fields are skipped, defaults are written and null properties are left out.
 */
internal val wsJson =
    Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
    }

internal fun RealtimeWsException.isChannelCancellation(): Boolean =
    message.contains("Channel was cancelled", ignoreCase = true) ||
        message.contains("WebSocket connection was closed", ignoreCase = true)

/**
 * Subscribe failures closed with network_unreachable count as retryable. Other cases match message
 * text, ignoring case.
 */
internal fun RealtimeWsException.isRetryableTransient(): Boolean =
    isChannelCancellation() ||
        code == "network_unreachable" ||
        message.contains("соединение разорвано", ignoreCase = true) ||
        message.contains("WebSocket недоступен", ignoreCase = true)
