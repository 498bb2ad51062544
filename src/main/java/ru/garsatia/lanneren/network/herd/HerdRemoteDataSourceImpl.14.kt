package ru.garsatia.lanneren.network.herd

import io.ktor.websocket.send
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonElement
import ru.garsatia.lanneren.network.ws.EmptyWsPayload
import ru.garsatia.lanneren.network.ws.RealtimeWsClient
import ru.garsatia.lanneren.network.ws.RealtimeWsException
import ru.garsatia.lanneren.network.ws.WsRequest
import ru.garsatia.lanneren.network.ws.isRetryableTransient
import ru.garsatia.lanneren.network.ws.wsJson

class HerdRemoteDataSourceImpl(
    private val ws: RealtimeWsClient,
) : HerdRemoteDataSource {

    // Sends the "items.clear" command; after a transient failure the broken session is
    // closed and the request is sent once more, if the client allows a retry.
    override suspend fun clearItems() {
        val payload = EmptyWsPayload()
        var retryAfterTransient = ws.canRetryAfterChannelCancellation("command", "items.clear")
        while (true) {
            val id = ws.nextId()
            val payloadJson = wsJson.encodeToJsonElement(EmptyWsPayload.serializer(), payload)
            val request = WsRequest(id, "command", "items.clear", payloadJson)
            val deferred = CompletableDeferred<JsonElement>()
            // Register the deferred before sending, so a response that arrives at once still finds
            // its waiter.
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), request))
                val response = withTimeout(30000L) { deferred.await() }
                wsJson.decodeFromJsonElement(EmptyWsPayload.serializer(), response)
                return
            } catch (error: CancellationException) {
                throw error
            } catch (error: RealtimeWsException) {
                if (retryAfterTransient && error.isRetryableTransient) {
                    // Cleared before retrying, so at most one retry happens.
                    retryAfterTransient = false
                    ws.closeBrokenSession()
                    delay(250L)
                    continue
                }
                throw error
            } catch (error: Throwable) {
                throw RealtimeWsException("network_unreachable", error.message ?: "WebSocket недоступен")
            } finally {
                // Runs on every exit, including before a retry, which then registers under a fresh
                // id.
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }
}
