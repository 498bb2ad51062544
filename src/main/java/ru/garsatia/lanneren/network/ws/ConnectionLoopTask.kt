package ru.garsatia.lanneren.network.ws

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref

private class ConnectionLoopTask(
    private val attempt: Ref.IntRef,
    private val client: RealtimeWsClient,
    private val token: String
) {
    suspend operator fun invoke(session: DefaultClientWebSocketSession) {
        // A connected session resets the attempt counter so the next series of retries starts from
        // zero.
        attempt.element = 0
        client.mutex.withLock {
            client.session = session
            client.mutableStatus.value = RealtimeConnectionStatus.Connected
            client.logWs("status=Connected url=${client.config.webSocketUrl}")
            // An earlier session may already have completed this deferred; it is completed only
            // once.
            if (!client.sessionReady.isCompleted) {
                client.sessionReady.complete(session)
            }
        }
        try {
            client.readIncoming(session)
        } finally {
            client.mutex.withLock {
                // Only tear down state if this loop still belongs to the current connection token.
                if (client.connectedToken != token) return@withLock
                // A newer session may already have replaced this one; only clear it and re-arm
                // sessionReady if it is still the current one, so later waiters block until the
                // next connect.
                if (client.session == session) {
                    client.session = null
                    client.sessionReady = CompletableDeferred()
                }
                client.mutableStatus.value = RealtimeConnectionStatus.Reconnecting
                client.logWs("status=Reconnecting: websocket session ended")
                // In-flight work is tied to the lost session, so it fails with a network error.
                client.failPending("network_unreachable", "WebSocket соединение разорвано")
                client.failSubscriptions("network_unreachable", "WebSocket соединение разорвано")
            }
        }
    }
}
