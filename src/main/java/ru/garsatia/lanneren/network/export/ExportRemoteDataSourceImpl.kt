/*
 * Sends the export email command over the shared realtime WebSocket client and decodes the reply.
 * Each attempt registers a deferred under a new id in the client's pending map, sends the request
 * on the awaited session, and waits with a timeout for that deferred to be completed by id.
 */
package ru.garsatia.lanneren.network.export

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

internal class ExportRemoteDataSourceImpl(
    private val ws: RealtimeWsClient,
) : ExportRemoteDataSource {
    override suspend fun sendEmail(request: ExportEmailRequest): ExportEmailResponse {
        // A single retry is allowed after a transient failure, if the client permits it for this command.
        var canRetry = ws.canRetryAfterChannelCancellation("command", "export.email")
        while (true) {
            val id = ws.nextId()
            val wsRequest = WsRequest(
                id,
                "command",
                "export.email",
                wsJson.encodeToJsonElement(ExportEmailRequest.serializer(), request),
            )
            val deferred = CompletableDeferred<JsonElement>()
            // Registered before sending so that a fast reply already finds its deferred.
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                val payloadJson = withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                return wsJson.decodeFromJsonElement(ExportEmailResponse.serializer(), payloadJson)
            } catch (e: CancellationException) {
                throw e
            } catch (e: RealtimeWsException) {
                if (!canRetry || !e.isRetryableTransient()) throw e
                // After this, a second transient failure is rethrown.
                canRetry = false
                ws.closeBrokenSession()
                delay(250L)
            } catch (e: Throwable) {
                // Failures such as a send or decode error become network_unreachable.
                throw RealtimeWsException("network_unreachable", e.message ?: "WebSocket недоступен")
            } finally {
                // Runs on success, on failure and before each retry.
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }
}
