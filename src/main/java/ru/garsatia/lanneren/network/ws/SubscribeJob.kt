package ru.garsatia.lanneren.network.ws

import io.ktor.websocket.send
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonElement

/**
 * Sends the subscribe frame on the current session and awaits the ack with a timeout.
 * The pending entry for [id] is always removed afterwards.
 */
internal class SubscribeJob(
    private val client: RealtimeWsClient,
    private val envelope: WsRequest,
    private val scope: ProducerScope<RealtimeWsEvent>,
    private val ack: CompletableDeferred<JsonElement>,
    private val id: String,
) {
    suspend fun run() {
        try {
            val session = client.awaitSession()
            session.send(
                wsJson.encodeToString(WsRequest.serializer(), envelope)
            )
            withTimeout(RealtimeWsClient.RequestTimeoutMs) {
                ack.await()
            }
        } catch (e: CancellationException) {
            // Timeouts from withTimeout are also CancellationException, so they land here and are
            // rethrown without closing the channel.
            cleanup()
            throw e
        } catch (e: Throwable) {
            try {
                // The network_unreachable code makes isRetryableTransient treat this failure as
                // retryable.
                scope.close(
                    RealtimeWsException(
                        "network_unreachable",
                        e.message ?: "WebSocket подписка недоступна",
                    ),
                )
            } finally {
                // Runs even if close throws, so the pending entry is still removed.
                cleanup()
            }
            return
        }
        cleanup()
    }

    private suspend fun cleanup() {
        // pending is shared with the client, so removal holds its mutex, waited for even when
        // this job is cancelled.
        withContext(NonCancellable) { client.mutex.withLock { client.pending.remove(id) } }
    }
}
