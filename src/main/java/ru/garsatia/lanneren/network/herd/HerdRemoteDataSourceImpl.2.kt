package ru.garsatia.lanneren.network.herd

import io.ktor.websocket.send
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import ru.garsatia.lanneren.network.ws.RealtimeWsClient
import ru.garsatia.lanneren.network.ws.RealtimeWsException
import ru.garsatia.lanneren.network.ws.WsRequest
import ru.garsatia.lanneren.network.ws.isRetryableTransient
import ru.garsatia.lanneren.network.ws.wsJson
import java.util.concurrent.CancellationException

/*
 * Sends a "farms.create" command over the realtime socket, waits for the
 * matching reply and retries once after a transient failure.
 */
class HerdRemoteDataSourceImpl(
    private val ws: RealtimeWsClient,
) : HerdRemoteDataSource {

    override suspend fun createFarm(request: FarmCreateRequest): FarmsResponse {
        suspend fun request(farm: FarmCreateRequest): FarmsResponse {
            var remainingRetries = if (ws.canRetryAfterChannelCancellation("command", "farms.create")) 1 else 0
            while (true) {
                // Each attempt takes a fresh id, so a late reply to an earlier attempt cannot
                // complete this one.
                val id = ws.nextId()
                val frame = WsRequest(id, "command", "farms.create", wsJson.encodeToJsonElement(farm))
                val deferred = CompletableDeferred<JsonElement>()
                // The deferred is registered before sending so that a reply arriving immediately
                // still finds its entry.
                ws.mutex.withLock { ws.pending[id] = deferred }

                try {
                    val session = ws.awaitSession()
                    session.send(wsJson.encodeToString(WsRequest.serializer(), frame))
                    val restResponse = withTimeout(30_000L) { deferred.await() }
                    return wsJson.decodeFromJsonElement(restResponse)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: RealtimeWsException) {
                    if (remainingRetries > 0 && isRetryableTransient(e)) {
                        // At most one retry. The broken session is closed so the next awaitSession
                        // gets another.
                        remainingRetries = 0
                        ws.closeBrokenSession()
                        delay(250L)
                    } else {
                        throw e
                    }
                } catch (t: Throwable) {
                    throw RealtimeWsException("network_unreachable", t.message ?: "WebSocket недоступен")
                } finally {
                    // Runs on every exit path, so no stale pending entry survives.
                    ws.mutex.withLock { ws.pending.remove(id) }
                }
            }
        }

        val result = request(request)
        return result
    }

}
