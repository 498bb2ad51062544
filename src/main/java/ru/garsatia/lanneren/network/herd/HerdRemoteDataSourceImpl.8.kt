package ru.garsatia.lanneren.network.herd

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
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

    override suspend fun createItem(request: ItemUpsertRequest): ItemDto {
        val client = ws
        // A broken channel may be retried once, and only for transient errors.
        var canRetry = client.canRetryAfterChannelCancellation("command", "items.create")
        while (true) {
            // Each attempt takes a fresh id, so a late reply to an abandoned attempt cannot
            // complete the retry's deferred.
            val id = client.nextId()
            val wsRequest = WsRequest(
                id = id,
                type = "command",
                op = "items.create",
                data = wsJson.encodeToJsonElement(ItemUpsertRequest.serializer(), request),
            )
            val deferred = CompletableDeferred<JsonElement>()
            // The slot is registered before sending so that a reply arriving immediately after
            // send still finds its deferred.
            client.mutex.withLock { client.pending[id] = deferred }
            try {
                val session: DefaultClientWebSocketSession = client.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                val payloadJson = withTimeout(30000L) { deferred.await() }
                return wsJson.decodeFromJsonElement(ItemDto.serializer(), payloadJson)
            } catch (e: CancellationException) {
                // Rethrown first so cancellation, including the 30 s withTimeout expiry, is not
                // turned into network_unreachable below.
                throw e
            } catch (e: RealtimeWsException) {
                if (!canRetry || !isRetryableTransient(e)) {
                    throw e
                }
                // At most one retry: a second transient failure is thrown.
                canRetry = false
                client.closeBrokenSession()
                delay(250L)
            } catch (e: Throwable) {
                // Any other failure, including a payload decode error, is reported as
                // network_unreachable.
                throw RealtimeWsException(
                    "network_unreachable",
                    e.message ?: "WebSocket \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d",
                )
            } finally {
                // The pending reply slot is dropped whether the call succeeded, failed or is retried.
                client.mutex.withLock { client.pending.remove(id) }
            }
        }
    }

}
