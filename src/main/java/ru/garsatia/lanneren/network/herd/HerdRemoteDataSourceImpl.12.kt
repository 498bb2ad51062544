package ru.garsatia.lanneren.network.herd

import io.ktor.websocket.send
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import ru.garsatia.lanneren.network.ws.EmptyWsPayload
import ru.garsatia.lanneren.network.ws.RealtimeWsClient
import ru.garsatia.lanneren.network.ws.RealtimeWsException
import ru.garsatia.lanneren.network.ws.WsRequest
import ru.garsatia.lanneren.network.ws.isRetryableTransient
import ru.garsatia.lanneren.network.ws.wsJson
import kotlin.coroutines.cancellation.CancellationException

class HerdRemoteDataSourceImpl(
    private val ws: RealtimeWsClient,
) : HerdRemoteDataSource {

    // Sends the "items.delete" command over the realtime socket, waits for the reply
    // with a timeout and retries once after a transient failure.
    override suspend fun deleteItem(request: IdRequest) {
        val failure = runCatching {
            var canRetry = ws.canRetryAfterChannelCancellation("command", "items.delete")
            while (true) {
                // Each attempt takes a new id, and the previous id's slot is already removed, so a
                // late reply to the first attempt cannot complete this one.
                val id = ws.nextId()
                val payload = wsJson.encodeToJsonElement(request)
                val wsRequest = WsRequest(id, "command", "items.delete", payload)
                val deferred = CompletableDeferred<JsonElement>()
                // The reply slot is registered before the request is sent, so a reply arriving
                // right after send still finds its deferred.
                ws.mutex.withLock { ws.pending[id] = deferred }
                try {
                    try {
                        val session = ws.awaitSession()
                        session.send(wsJson.encodeToString(wsRequest))
                        val payloadJson = withTimeout(30000L) { deferred.await() }
                        return@runCatching wsJson.decodeFromJsonElement<EmptyWsPayload>(payloadJson)
                    } catch (e: CancellationException) {
                        // Rethrown ahead of the Throwable branch, so cancellation, including the
                        // 30 s withTimeout expiry, is neither wrapped as network_unreachable nor
                        // retried.
                        throw e
                    } catch (e: RealtimeWsException) {
                        if (canRetry && isRetryableTransient(e)) {
                            // Cleared before retrying, so there is at most one retry, and only
                            // when the client allowed it up front.
                            canRetry = false
                            ws.closeBrokenSession()
                            delay(250L)
                            continue
                        }
                        throw e
                    } catch (e: Throwable) {
                        // Any other error becomes network_unreachable, keeping its own message
                        // when it has one.
                        throw RealtimeWsException(
                            "network_unreachable",
                            e.message ?: "WebSocket \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d",
                        )
                    }
                } finally {
                    // The pending reply slot is dropped on success, retry and failure alike.
                    ws.mutex.withLock { ws.pending.remove(id) }
                }
            }
        }.exceptionOrNull()
        // Delete treats a not_found error as success.
        if (failure != null && !(failure is RealtimeWsException && failure.code == "not_found")) {
            // Cancellation captured by runCatching is rethrown here as well.
            throw failure
        }
    }

}
