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

    // Sends "farms.deleteGroup" over the realtime socket and waits up to 30 s for the reply.
    // A transient socket failure is retried once after closing the broken session; any other
    // non-cancellation failure is reported as "network_unreachable". The pending entry for the
    // request id is always removed afterwards.
    override suspend fun deleteGroup(request: DeleteGroupRequest) {
        var canRetry = ws.canRetryAfterChannelCancellation("command", "farms.deleteGroup")
        while (true) {
            // Each attempt takes a fresh id, so a late reply to the first attempt cannot complete
            // the retry's deferred.
            val id = ws.nextId()
            val payload = wsJson.encodeToJsonElement(DeleteGroupRequest.serializer(), request)
            val wsRequest = WsRequest(id, "command", "farms.deleteGroup", payload)
            val deferred = CompletableDeferred<JsonElement>()
            // Registered before sending so a reply arriving before await() still completes it.
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                try {
                    val session = ws.awaitSession()
                    session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                    val payloadJson = withTimeout(30_000L) { deferred.await() }
                    // Only checks the reply has the empty payload shape; the result is discarded.
                    wsJson.decodeFromJsonElement(EmptyWsPayload.serializer(), payloadJson)
                    return
                } catch (e: CancellationException) {
                    // A withTimeout expiry is a TimeoutCancellationException, so it is rethrown
                    // here, not mapped to "network_unreachable".
                    throw e
                } catch (e: RealtimeWsException) {
                    if (!canRetry || !isRetryableTransient(e)) throw e
                    canRetry = false
                    ws.closeBrokenSession()
                    delay(250L)
                    continue
                } catch (e: Throwable) {
                    throw RealtimeWsException(
                        "network_unreachable",
                        e.message ?: "WebSocket \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d",
                    )
                }
            } finally {
                // Also runs on continue, so the failed attempt's id is cleared before the retry
                // registers its own.
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }
}
