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
import ru.garsatia.lanneren.network.ws.RealtimeWsClient
import ru.garsatia.lanneren.network.ws.RealtimeWsEvent
import ru.garsatia.lanneren.network.ws.RealtimeWsException
import ru.garsatia.lanneren.network.ws.WsRequest
import ru.garsatia.lanneren.network.ws.isRetryableTransient
import ru.garsatia.lanneren.network.ws.wsJson

class HerdRemoteDataSourceImpl(
    private val ws: RealtimeWsClient,
) : HerdRemoteDataSource {

    override suspend fun listGroupMovements(request: GroupMovementsListRequest): GroupMovementsResponse {
        var canRetryAfterChannelCancellation = ws.canRetryAfterChannelCancellation("query", "items.groupMovements")
        while (true) {
            // A fresh id on each pass keeps a late reply to the failed attempt from completing
            // this one.
            val id = ws.nextId()
            val envelope = WsRequest(
                id,
                "query",
                "items.groupMovements",
                wsJson.encodeToJsonElement(GroupMovementsListRequest.serializer(), request),
            )
            val responseDeferred = CompletableDeferred<JsonElement>()
            // Register the deferred before sending, so a reply that arrives right after send is
            // not missed.
            ws.mutex.withLock { ws.pending[id] = responseDeferred }

            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), envelope))
                val payload = withTimeout(30_000) { responseDeferred.await() }
                return wsJson.decodeFromJsonElement(GroupMovementsResponse.serializer(), payload)
            } catch (cancel: CancellationException) {
                // Rethrown unwrapped, so the 30 s timeout (a TimeoutCancellationException) and
                // caller cancellation never become network_unreachable.
                throw cancel
            } catch (e: RealtimeWsException) {
                // A transient failure is retried once, after the broken session has been closed.
                if (canRetryAfterChannelCancellation && e.isRetryableTransient()) {
                    // Cleared before retrying, so a second transient failure is thrown.
                    canRetryAfterChannelCancellation = false
                    ws.closeBrokenSession()
                    delay(250)
                    continue
                }
                throw e
            } catch (e: Throwable) {
                // Any other failure, including a send error, is reported as network_unreachable.
                throw RealtimeWsException(
                    "network_unreachable",
                    e.message ?: "WebSocket недоступен",
                )
            } finally {
                // Runs for every attempt. Each retry takes a fresh id, so the old attempt's entry
                // must not stay in pending.
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }

    override fun observeNotes(request: NotesListRequest): Flow<NotesRealtimeEvent> {
        val id = ws.nextId()
        val envelope = WsRequest(
            id,
            "subscribe",
            "notes.subscribe",
            wsJson.encodeToJsonElement(NotesListRequest.serializer(), request),
        )
        val events: Flow<RealtimeWsEvent> = ws.subscribeEnvelope(id, envelope)
        return events.map { event -> event.toNotesRealtimeEvent() }
    }
}
