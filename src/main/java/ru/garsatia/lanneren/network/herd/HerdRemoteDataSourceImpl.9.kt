package ru.garsatia.lanneren.network.herd

import io.ktor.websocket.send
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonElement
import ru.garsatia.lanneren.network.ws.RealtimeWsClient
import ru.garsatia.lanneren.network.ws.RealtimeWsException
import ru.garsatia.lanneren.network.ws.WsRequest
import ru.garsatia.lanneren.network.ws.isRetryableTransient
import ru.garsatia.lanneren.network.ws.wsJson

class HerdRemoteDataSourceImpl(
    private val ws: RealtimeWsClient,
) : HerdRemoteDataSource {

    override suspend fun updateItem(request: ItemUpdateRequest): ItemDto {
        var canRetry = ws.canRetryAfterChannelCancellation(
            "command",
            "items.update",
        )
        // A transient failure is retried once, after the broken session has been closed.
        while (true) {
            // Each attempt gets a fresh id, so a late reply to the failed attempt matches nothing.
            val id = ws.nextId()
            val payload = wsJson.encodeToJsonElement(ItemUpdateRequest.serializer(), request)
            val envelope = WsRequest(id = id, type = "command", method = "items.update", payload = payload)
            val deferred = CompletableDeferred<JsonElement>()
            // The deferred is registered before sending so a reply arriving right after the send
            // finds its waiter.
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), envelope))
                val result = withTimeout(30_000) { deferred.await() }
                return wsJson.decodeFromJsonElement(ItemDto.serializer(), result)
            } catch (e: CancellationException) {
                // This must precede the Throwable catch, so cancellation and the 30-second timeout
                // are rethrown as-is rather than wrapped.
                throw e
            } catch (e: RealtimeWsException) {
                if (!canRetry || !e.isRetryableTransient()) throw e
                canRetry = false
                ws.closeBrokenSession()
                delay(250)
            } catch (e: Throwable) {
                throw RealtimeWsException("network_unreachable", e.message ?: "WebSocket недоступен")
            } finally {
                // This runs on every attempt, so a retry never leaves a stale entry behind.
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }
}
