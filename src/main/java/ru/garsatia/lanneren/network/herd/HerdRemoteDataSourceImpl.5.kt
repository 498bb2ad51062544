package ru.garsatia.lanneren.network.herd

import io.ktor.websocket.send
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonElement
import ru.garsatia.lanneren.network.ws.RealtimeWsClient
import ru.garsatia.lanneren.network.ws.RealtimeWsException
import ru.garsatia.lanneren.network.ws.WsRequest
import ru.garsatia.lanneren.network.ws.isRetryableTransient
import ru.garsatia.lanneren.network.ws.wsJson

internal class HerdRemoteDataSourceImpl(
    private val ws: RealtimeWsClient,
) : HerdRemoteDataSource {

    override suspend fun listItems(request: ItemsListRequest): ItemsResponse {
        val client = ws
        var canRetryAfterChannelCancellation = client.canRetryAfterChannelCancellation("query", "items.list")
        while (true) {
            // A fresh id per attempt keeps a late reply to the failed attempt from completing the
            // new deferred.
            val id = client.nextId()
            val payload = wsJson.encodeToJsonElement(ItemsListRequest.serializer(), request)
            val wsRequest = WsRequest(id, "query", "items.list", payload)
            val deferred = CompletableDeferred<JsonElement>()
            // Register the deferred before sending so a reply that arrives immediately still finds
            // its waiter.
            client.mutex.withLock { client.pending[id] = deferred }
            try {
                try {
                    val session = client.awaitSession()
                    session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                    val payloadJson = withTimeout(30000L) { deferred.await() }
                    return wsJson.decodeFromJsonElement(ItemsResponse.serializer(), payloadJson)
                } catch (e: CancellationException) {
                    // Rethrown unwrapped so caller cancellation and the 30 s timeout (a
                    // CancellationException subtype) are not reported as network_unreachable.
                    throw e
                } catch (e: RealtimeWsException) {
                    // Transient failures get one more attempt on a fresh session.
                    if (!canRetryAfterChannelCancellation || !isRetryableTransient(e)) {
                        throw e
                    }
                    // Cleared so at most one retry happens per call.
                    canRetryAfterChannelCancellation = false
                    client.closeBrokenSession()
                    delay(250L)
                } catch (e: Throwable) {
                    // Any other failure is wrapped; a null message falls back to a fixed text.
                    throw RealtimeWsException(
                        "network_unreachable",
                        e.message ?: "WebSocket \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d",
                    )
                }
            } finally {
                // Runs on every exit, including the retry path, so each attempt's id leaves
                // pending.
                client.mutex.withLock { client.pending.remove(id) }
            }
        }
    }

    override fun observeItems(request: ItemsListRequest): Flow<ItemsRealtimeEvent> {
        val client = ws
        // The id is taken once here, when the flow is built.
        val id = client.nextId()
        val payload = wsJson.encodeToJsonElement(ItemsListRequest.serializer(), request)
        return client.subscribeEnvelope(id, WsRequest(id, "subscribe", "items.subscribe", payload))
            .map { realtime ->
                when (realtime.event) {
                    "snapshot" -> ItemsRealtimeEvent.Snapshot(
                        wsJson.decodeFromJsonElement(ItemsResponse.serializer(), realtime.payload),
                    )
                    "changed" -> ItemsRealtimeEvent.Changed(
                        wsJson.decodeFromJsonElement(ItemRealtimeRawDto.serializer(), realtime.payload).toIso(),
                    )
                    "removed" -> ItemsRealtimeEvent.Removed(
                        wsJson.decodeFromJsonElement(ItemRealtimeRawDto.serializer(), realtime.payload).id,
                    )
                    else -> ItemsRealtimeEvent.Unknown(realtime.event, realtime.payload)
                }
            }
    }

}
