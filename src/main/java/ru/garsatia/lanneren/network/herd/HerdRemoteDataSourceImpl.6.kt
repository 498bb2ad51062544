package ru.garsatia.lanneren.network.herd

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
import io.ktor.websocket.send

internal class HerdRemoteDataSourceImpl(
    private val ws: RealtimeWsClient,
) : HerdRemoteDataSource {
    // Sends the "notes.list" query over the websocket and awaits its reply with a timeout;
    // a transient failure is retried once after the broken session is closed.
    override suspend fun listNotes(request: NotesListRequest): NotesResponse {
        var allowSessionRetry = ws.canRetryAfterChannelCancellation("query", "notes.list")
        while (true) {
            // Each attempt takes a fresh id, so a late reply to the failed attempt is not taken as
            // this one's.
            val id = ws.nextId()
            val wsRequest = WsRequest(
                id,
                "query",
                "notes.list",
                wsJson.encodeToJsonElement(NotesListRequest.serializer(), request),
            )
            val deferred = CompletableDeferred<JsonElement>()
            // Register before sending, so a reply that arrives immediately still finds its
            // deferred.
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                val result =
                    withTimeout(30_000L) { deferred.await() }
                return wsJson.decodeFromJsonElement(NotesResponse.serializer(), result)
            } catch (ce: CancellationException) {
                // This also rethrows the timeout from withTimeout, so a timeout is neither retried
                // nor wrapped as network_unreachable.
                throw ce
            } catch (e: RealtimeWsException) {
                if (!allowSessionRetry || !isRetryableTransient(e)) throw e
                // Only one retry is allowed; a second transient failure is thrown.
                allowSessionRetry = false
                ws.closeBrokenSession()
                delay(250)
            } catch (t: Throwable) {
                throw RealtimeWsException("network_unreachable", t.message ?: "WebSocket недоступен")
            } finally {
                // This runs on every exit, including retries, so no abandoned id stays registered.
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }
}
