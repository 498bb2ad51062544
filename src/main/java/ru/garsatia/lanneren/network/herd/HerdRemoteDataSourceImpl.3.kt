package ru.garsatia.lanneren.network.herd

import io.ktor.websocket.send
import kotlinx.coroutines.CancellationException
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

    // Sends a farms.rename command over the realtime websocket, waits for the reply with a
    // timeout, and retries once after a transient broken session.
    override suspend fun renameFarm(request: RenameGroupRequest): FarmsResponse {
        val retryIdempotent = ws.canRetryAfterChannelCancellation("command", "farms.rename")
        var attempt = 0
        while (true) {
            val id = ws.nextId()
            val payload = wsJson.encodeToJsonElement(RenameGroupRequest.serializer(), request)
            val wsRequest = WsRequest(
                id,
                "command",
                "farms.rename",
                payload,
            )
            val deferred = CompletableDeferred<JsonElement>()
            // The deferred is registered before sending so that a reply arriving right after the
            // send still finds its entry.
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                val activeSession = ws.awaitSession()
                activeSession.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                val result = withTimeout(30000L) { deferred.await() }
                return wsJson.decodeFromJsonElement(FarmsResponse.serializer(), result)
            } catch (ce: CancellationException) {
                // Also catches withTimeout's TimeoutCancellationException, so a timeout propagates
                // unwrapped and is never retried.
                throw ce
            } catch (e: RealtimeWsException) {
                // This allows at most two sends: retry only if the command may be resent, the
                // error is transient, and this is the first attempt.
                if (!retryIdempotent || !isRetryableTransient(e) || attempt != 0) {
                    throw e
                }
                attempt = 1
                ws.closeBrokenSession()
                delay(250L)
            } catch (e: Throwable) {
                throw RealtimeWsException("network_unreachable", e.message ?: "WebSocket недоступен")
            } finally {
                // This runs on every exit, including before a retry, and the next attempt
                // registers under a new id.
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }

}
