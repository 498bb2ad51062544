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
    override suspend fun createNote(request: NoteUpsertRequest): NoteDto {
        // A transient failure is retried once, and only if the client allows it for this action.
        var canRetryAfterChannelCancellation = ws.canRetryAfterChannelCancellation("command", "notes.create")
        while (true) {
            // Each attempt gets a fresh id; the previous id's entry is already removed, so a late
            // reply to it completes nothing.
            val id = ws.nextId()
            val payload = wsJson.encodeToJsonElement(NoteUpsertRequest.serializer(), request)
            val wsRequest = WsRequest(id, "command", "notes.create", payload)
            val deferred = CompletableDeferred<JsonElement>()
            // Registered before sending so that a fast reply finds its deferred.
            ws.mutex.withLock {
                ws.pending[id] = deferred
            }
            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                val payloadJson = withTimeout(30000L) { deferred.await() }
                return wsJson.decodeFromJsonElement(NoteDto.serializer(), payloadJson)
            } catch (e: CancellationException) {
                throw e
            } catch (e: RealtimeWsException) {
                if (!canRetryAfterChannelCancellation || !isRetryableTransient(e)) {
                    throw e
                }
                // The second transient failure is rethrown.
                canRetryAfterChannelCancellation = false
                ws.closeBrokenSession()
                delay(250L)
            } catch (e: Throwable) {
                // Everything else, decode errors included, is reported as network_unreachable.
                throw RealtimeWsException("network_unreachable", e.message ?: "WebSocket недоступен")
            } finally {
                ws.mutex.withLock {
                    ws.pending.remove(id)
                }
            }
        }
    }
}
