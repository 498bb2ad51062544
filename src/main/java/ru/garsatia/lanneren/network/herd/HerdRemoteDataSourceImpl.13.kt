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

internal class HerdRemoteDataSourceImpl(private val ws: RealtimeWsClient):HerdRemoteDataSource{
    // Sends the remove-by-tag command over the websocket and waits for its reply with a
    // timeout; retries once after a transient failure and always drops the pending entry.
    override suspend fun deleteByTag(request: RemoveItemsByTagRequest){
        var retryAllowed=ws.canRetryAfterChannelCancellation("command","items.removeByTag")
        while(true){
            // Each attempt gets a fresh id. The finally block has already removed the previous
            // attempt's entry.
            val requestId=ws.nextId()
            val element=wsJson.encodeToJsonElement(RemoveItemsByTagRequest.serializer(),request)
            val payload=WsRequest(
                requestId,
                "command",
                "items.removeByTag",
                element
            )
            val deferred=CompletableDeferred<JsonElement>()
            // Register the deferred before sending so a reply that arrives right after the send
            // still finds its entry.
            ws.mutex.withLock{ws.pending[requestId]=deferred}
            try{
                val session=ws.awaitSession()
                val encoded=wsJson.encodeToString(WsRequest.serializer(),payload)
                session.send(encoded)
                val response=withTimeout(30_000L){
                    deferred.await()
                }
                wsJson.decodeFromJsonElement(EmptyWsPayload.serializer(),response)
                return
            }catch(e:CancellationException){
                throw e
            }catch(e:RealtimeWsException){
                if(!retryAllowed||!isRetryableTransient(e)){
                    throw e
                }
                // Only one retry is allowed. A second transient failure is rethrown.
                retryAllowed=false
                ws.closeBrokenSession()
                delay(250)
            }catch(e:Throwable){
                throw RealtimeWsException(
                    "network_unreachable",
                    e.message?:"WebSocket \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d"
                )
            }finally{
                ws.mutex.withLock{ws.pending.remove(requestId)}
            }
        }
    }
}
