package ru.garsatia.lanneren.network.herd

import io.ktor.websocket.send
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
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
    private val ws: RealtimeWsClient
) : HerdRemoteDataSource {

    override suspend fun listFarms(): FarmsResponse {
        val client = ws
        val type = "query"
        val action = "farms.list"
        val payload = EmptyWsPayload()
        // A single retry is allowed after a transient socket failure
        var canRetry = client.canRetryAfterChannelCancellation(type, action)
        while (true) {
            // Each attempt takes a new id.
            val id = client.nextId()
            val request = WsRequest(
                id,
                type,
                action,
                wsJson.encodeToJsonElement(EmptyWsPayload.serializer(), payload)
            )
            val deferred = CompletableDeferred<JsonElement>()
            // Registered before sending, so the entry already exists when a reply for this id can
            // arrive.
            client.mutex.withLock { client.pending[id] = deferred }
            try {
                try {
                    val session = client.awaitSession()
                    session.send(wsJson.encodeToString(WsRequest.serializer(), request))
                    val data = withTimeout(30_000L) { deferred.await() }
                    return wsJson.decodeFromJsonElement(FarmsResponse.serializer(), data)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: RealtimeWsException) {
                    if (!canRetry || !e.isRetryableTransient()) throw e
                    // A second transient failure is rethrown.
                    canRetry = false
                    client.closeBrokenSession()
                    delay(250L)
                } catch (e: Throwable) {
                    // Any other failure surfaces as network_unreachable, keeping its message when
                    // present.
                    throw RealtimeWsException("network_unreachable", e.message ?: "WebSocket недоступен")
                }
            } finally {
                // Runs on success, failure and retry, so no attempt leaves its deferred behind in
                // pending.
                client.mutex.withLock { client.pending.remove(id) }
            }
        }
    }

    override fun observeFarms(): Flow<FarmsRealtimeEvent> {
        val client = ws
        val payload = EmptyWsPayload()
        val id = client.nextId()
        val payloadJson = wsJson.encodeToJsonElement(EmptyWsPayload.serializer(), payload)
        return client.subscribeEnvelope(id, WsRequest(id, "subscribe", "farms.subscribe", payloadJson))
            .map { event -> wsJson.decodeFromJsonElement(FarmsRealtimeEvent.serializer(), event.payload) }
    }
}
