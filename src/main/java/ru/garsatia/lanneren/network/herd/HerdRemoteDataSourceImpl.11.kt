package ru.garsatia.lanneren.network.herd

import io.ktor.websocket.send
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.withLock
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
    private companion object {
        const val COMMAND_RETRY_DELAY_MS = 250L

    }

    // Sends the edit command over the realtime socket; a transient failure is retried once
    // with a fresh request id when the client allows it.
    override suspend fun editLatestGroups(request: EditGroupRequest) {
        var canRetry = ws.canRetryAfterChannelCancellation("command", "items.editGroup")
        while (true) {
            val id: String = ws.nextId()
            val wsRequest = WsRequest(
                id,
                "command",
                "items.editGroup",
                wsJson.encodeToJsonElement(EditGroupRequest.serializer(), request),
            )
            val waiter = CompletableDeferred<JsonElement>()
            ws.mutex.withLock {
                // Registered before the send so the waiter already exists when a reply with this
                // id can arrive.
                ws.pending[id] = waiter
            }
            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                val element = withTimeout(30_000) {
                    waiter.await()
                }
                wsJson.decodeFromJsonElement(EmptyWsPayload.serializer(), element)
                return
            } catch (e: CancellationException) {
                // Checked before Throwable so cancellation, including withTimeout's
                // TimeoutCancellationException, propagates unchanged instead of becoming
                // network_unreachable.
                throw e
            } catch (e: RealtimeWsException) {
                if (!canRetry || !isRetryableTransient(e)) {
                    throw e
                }
                // Cleared before retrying, so a second transient failure is rethrown.
                canRetry = false
                ws.closeBrokenSession()
                delay(COMMAND_RETRY_DELAY_MS)
            } catch (e: Throwable) {
                throw RealtimeWsException("network_unreachable", e.message ?: "WebSocket недоступен")
            } finally {
                // Runs on success, failure and retry alike, so each attempt's id leaves the
                // pending map before a new id is taken.
                ws.mutex.withLock {
                    ws.pending.remove(id)
                }
            }
        }
    }

}
