/*
 * Keeps one WebSocket connection and sends queries, commands and event subscriptions over it,
 * matching each reply by a random id. connect starts a background loop that opens the socket with
 * a bearer token, publishes the session, reads incoming frames and reconnects after a growing
 * delay. request and subscribe wait for that session through a shared deferred, send a JSON
 * envelope and park a deferred in the pending map until a result or error frame with the same id
 * arrives. Shared state is changed under one mutex, and a separate lock serializes connect. When a
 * socket drops or disconnect runs, pending waiters are failed and subscription channels are
 * closed.
 */
package ru.garsatia.lanneren.network.ws

import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import io.ktor.websocket.send
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer
import ru.garsatia.lanneren.network.ApiConfig
import ru.garsatia.lanneren.network.auth.AuthRefresher
import ru.garsatia.lanneren.network.auth.TokenProvider
import ru.garsatia.lanneren.network.platformNetworkLog

/**
 * Decoding ignores keys the envelopes don't declare, encoding writes default values, and null
 * properties are left out of the encoded JSON.
 */
internal val wsJson =
    Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
    }

/**
 * Matches a dropped channel by message text, ignoring case; readIncoming stops reading the socket
 * when a server error matches.
 */
internal fun RealtimeWsException.isChannelCancellation(): Boolean =
    message.contains("Channel was cancelled", ignoreCase = true) ||
        message.contains("WebSocket connection was closed", ignoreCase = true)

/**
 * Decides whether request may retry. The code check covers every failure this client raises
 * itself, and the text checks also catch the same wording under other codes, such as server
 * errors.
 */
internal fun RealtimeWsException.isRetryableTransient(): Boolean =
    isChannelCancellation() ||
        code == "network_unreachable" ||
        message.contains("соединение разорвано", ignoreCase = true) ||
        message.contains("WebSocket недоступен", ignoreCase = true)

/**
 * Один WebSocket на все realtime-команды.
 */
class RealtimeWsClient(
    @PublishedApi internal val client: HttpClient,
    @PublishedApi internal val config: ApiConfig,
    @PublishedApi internal val tokenProvider: TokenProvider,
    @PublishedApi internal val authRefresher: AuthRefresher? = null,
) : RealtimeConnection {
    private val tokenResolver = RealtimeTokenResolver(tokenProvider, authRefresher)
    // SupervisorJob keeps one failed child, such as the connection loop or an unsubscribe, from
    // cancelling the scope for the others.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    // Held whenever session, sessionReady, pending, subscriptions, connectionJob or status are
    // changed; it is published because the inline request reaches pending through it.
    @PublishedApi internal val mutex = Mutex()
    // Serializes whole connect calls so two callers can't both load a token and start two loops.
    private val connectMutex = Mutex()
    // Waiters keyed by request id, for both requests and subscribe acks; readIncoming completes
    // and removes them, and failPending fails all of them at once.
    @PublishedApi internal val pending = mutableMapOf<String, CompletableDeferred<JsonElement>>()
    // Keyed by the subscribe request's id, which server events carry back as subscriptionId.
    private val subscriptions = mutableMapOf<String, SendChannel<RealtimeWsEvent>>()
    private val mutableStatus = MutableStateFlow(RealtimeConnectionStatus.Disconnected)
    private var session: DefaultClientWebSocketSession? = null
    // Completed when a socket opens and replaced after each drop or disconnect, so callers that
    // start waiting later wait for the next connection rather than a dead one.
    private var sessionReady = CompletableDeferred<DefaultClientWebSocketSession>()
    private var connectionJob: Job? = null
    // Token the running loop was started with; the loop keeps going only while this still equals
    // its token, so disconnect stops it by setting null.
    private var connectedToken: String? = null

    override val status: StateFlow<RealtimeConnectionStatus> = mutableStatus

    // Does nothing while a loop is active. The first check skips loading a token; the second,
    // under mutex, guards the launch itself. Without a token the status stays Disconnected and no
    // loop starts. sessionReady is replaced before launching so awaitSession callers wait on the
    // new loop's session.
    override suspend fun connect() {
        connectMutex.withLock {
            if (hasActiveConnectionJob()) {
                return
            }
            val token = tokenResolver.loadAccessToken()
            if (token == null) {
                mutableStatus.value = RealtimeConnectionStatus.Disconnected
                logWs("connect skipped: no access token")
                return
            }
            mutex.withLock {
                if (connectionJob?.isActive == true) return
                connectedToken = token
                mutableStatus.value = RealtimeConnectionStatus.Connecting
                logWs("status=Connecting url=${config.webSocketUrl}")
                sessionReady = CompletableDeferred()
                connectionJob = scope.launch {
                    connectionLoop(token)
                }
            }
        }
    }

    private suspend fun hasActiveConnectionJob(): Boolean = mutex.withLock {
        connectionJob?.isActive == true
    }

    // State is cleared under mutex first, so the loop's cleanup sees a changed token and leaves it
    // alone; old waiters are failed before the deferred is swapped. The job is joined only after
    // the lock is released, because the loop's cleanup takes the same mutex and would otherwise
    // never finish.
    override suspend fun disconnect() {
        val job = mutex.withLock {
            val current = connectionJob
            connectionJob = null
            connectedToken = null
            sessionReady.completeExceptionally(RealtimeWsException("disconnected", "WebSocket отключен"))
            sessionReady = CompletableDeferred()
            val activeSession = session
            session = null
            mutableStatus.value = RealtimeConnectionStatus.Disconnected
            logWs("status=Disconnected by client")
            failPending("disconnected", "WebSocket отключен")
            failSubscriptions("disconnected", "WebSocket отключен")
            activeSession?.close()
            current
        }
        job?.cancelAndJoin()
    }

    // Same as command except for the envelope type; query is also the type request allows to
    // retry.
    @OptIn(ExperimentalSerializationApi::class)
    internal suspend inline fun <reified Request, reified Response> query(
        name: String,
        payload: Request,
    ): Response = request(
        type = "query",
        name = name,
        payload = payload,
    )

    // Commands retry once only when canRetryAfterChannelCancellation accepts their name.
    @OptIn(ExperimentalSerializationApi::class)
    internal suspend inline fun <reified Request, reified Response> command(
        name: String,
        payload: Request,
    ): Response = request(
        type = "command",
        name = name,
        payload = payload,
    )

    // The id is fixed here and doubles as the subscription id that later events carry; the frame
    // is sent only when the returned flow is collected.
    @OptIn(ExperimentalSerializationApi::class)
    internal inline fun <reified Request : Any> subscribe(
        name: String,
        payload: Request,
    ): Flow<RealtimeWsEvent> {
        val id = nextId()
        val envelope = WsRequest(
            id = id,
            type = "subscribe",
            name = name,
            payload = wsJson.encodeToJsonElement(
                wsJson.serializersModule.serializer<Request>(),
                payload,
            ),
        )
        return subscribeEnvelope(id, envelope)
    }

    // Registers the channel and ack deferred before sending, so an early ack or event finds them.
    // A failed ack closes the flow with that error, wrapping non-RealtimeWsException errors as
    // network_unreachable; after a successful ack the flow stays open for events. On close,
    // unsubscribing and removing both entries run in the client scope, because the awaitClose
    // block cannot suspend.
    @PublishedApi
    internal fun subscribeEnvelope(id: String, envelope: WsRequest): Flow<RealtimeWsEvent> = callbackFlow {
        val ready = CompletableDeferred<JsonElement>()
        mutex.withLock {
            subscriptions[id] = channel
            pending[id] = ready
        }

        val sendJob = launch {
            runCatching {
                val connectedSession = awaitSession()
                connectedSession.send(wsJson.encodeToString(WsRequest.serializer(), envelope))
                ready.await()
            }.onFailure { error ->
                close(
                    error as? RealtimeWsException
                        ?: RealtimeWsException("network_unreachable", error.message ?: "WebSocket недоступен"),
                )
            }
        }

        awaitClose {
            sendJob.cancel()
            scope.launch {
                unsubscribe(id)
                mutex.withLock {
                    subscriptions.remove(id)
                    pending.remove(id)
                }
            }
        }
    }

    // Makes at most two passes: a second pass happens once, only for retryable types and names and
    // only after a transient RealtimeWsException. Each pass uses a fresh id, so a late reply to
    // the first id is ignored. A timeout is a CancellationException and is rethrown as it is, with
    // no retry.
    @OptIn(ExperimentalSerializationApi::class)
    internal suspend inline fun <reified Request, reified Response> request(
        type: String,
        name: String,
        payload: Request,
    ): Response {
        var canRetry = canRetryAfterChannelCancellation(type, name)
        while (true) {
            val id = nextId()
            val envelope = WsRequest(
                id = id,
                type = type,
                name = name,
                payload = wsJson.encodeToJsonElement(
                    wsJson.serializersModule.serializer<Request>(),
                    payload,
                ),
            )
            val deferred = CompletableDeferred<JsonElement>()
            mutex.withLock { pending[id] = deferred }
            try {
                val connectedSession = awaitSession()
                connectedSession.send(wsJson.encodeToString(WsRequest.serializer(), envelope))
                val payloadJson = withTimeout(RequestTimeoutMs) { deferred.await() }
                return wsJson.decodeFromJsonElement(
                    wsJson.serializersModule.serializer<Response>(),
                    payloadJson,
                )
            } catch (error: CancellationException) {
                throw error
            } catch (error: RealtimeWsException) {
                // For example, a query failing with "Channel was cancelled" closes the session,
                // waits 250 ms and sends again; a second failure is thrown.
                if (canRetry && error.isRetryableTransient()) {
                    // Dropping the broken session makes awaitSession on the next pass wait for a
                    // new socket.
                    closeBrokenSession()
                    delay(250)
                    canRetry = false
                } else {
                    throw error
                }
            } catch (error: Throwable) {
                // Send or decode failures become network_unreachable and are not retried.
                throw RealtimeWsException("network_unreachable", error.message ?: "WebSocket недоступен")
            } finally {
                // Runs on every pass, success and cancellation included, so a late result for this
                // id finds nothing to complete.
                withContext(NonCancellable) { mutex.withLock { pending.remove(id) } }
            }
        }
    }

    @PublishedApi
    internal suspend fun awaitSession(): DefaultClientWebSocketSession {
        // Calling connect first lets a stopped client start a loop on demand; it returns at once
        // if one is running.
        connect()
        mutex.withLock { session?.let { return it } }
        // The deferred is read under the lock so the wait is on the one the loop will complete or
        // fail; a failed attempt comes back as network_unreachable, and waiting more than 10 s
        // ends in a timeout.
        val ready = mutex.withLock { sessionReady }
        return try {
            withTimeout(ConnectTimeoutMs) { ready.await() }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            throw RealtimeWsException("network_unreachable", error.message ?: "WebSocket недоступен")
        }
    }

    // Runs until the scope is cancelled or the token changes. A successful open resets attempt, so
    // after a dropped session the next try waits 1 s. Cleanup after a session or a failed open
    // runs only if the token is unchanged and, for a session, it is still the current one;
    // otherwise disconnect or closeBrokenSession has done it. Three failed opens in a row wait 1
    // s, 2 s, then 3 s.
    private suspend fun connectionLoop(token: String) {
        var attempt = 0
        while (scope.isActive && connectedToken == token) {
            try {
                client.webSocket(
                    request = {
                        url(config.webSocketUrl)
                        header(HttpHeaders.Authorization, "Bearer $token")
                    },
                ) {
                    mutex.withLock {
                        session = this
                        attempt = 0
                        mutableStatus.value = RealtimeConnectionStatus.Connected
                        logWs("status=Connected")
                        if (!sessionReady.isCompleted) sessionReady.complete(this)
                    }
                    try {
                        // Returns when the socket closes or a channel-cancellation error arrives;
                        // leaving the webSocket block then closes the session.
                        readIncoming()
                    } finally {
                        mutex.withLock {
                            if (connectedToken == token && session === this) {
                                session = null
                                mutableStatus.value = RealtimeConnectionStatus.Reconnecting
                                logWs("status=Reconnecting: websocket session closed")
                                if (!sessionReady.isCompleted) {
                                    sessionReady.completeExceptionally(
                                        RealtimeWsException("network_unreachable", "WebSocket соединение разорвано"),
                                    )
                                }
                                sessionReady = CompletableDeferred()
                                failPending("network_unreachable", "WebSocket соединение разорвано")
                                failSubscriptions("network_unreachable", "WebSocket соединение разорвано")
                            }
                        }
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                mutex.withLock {
                    if (connectedToken == token) {
                        session = null
                        mutableStatus.value = RealtimeConnectionStatus.Reconnecting
                        logWs("status=Reconnecting: connect failed (${error.message ?: error::class.simpleName})", error)
                        if (!sessionReady.isCompleted) {
                            sessionReady.completeExceptionally(
                                RealtimeWsException("network_unreachable", "WebSocket недоступен"),
                            )
                        }
                        sessionReady = CompletableDeferred()
                        failPending("network_unreachable", "WebSocket недоступен")
                        failSubscriptions("network_unreachable", "WebSocket недоступен")
                    }
                }
            }
            attempt += 1
            logWs("retry in ${backoffMillis(attempt)}ms attempt=$attempt")
            delay(backoffMillis(attempt))
        }
    }

    // Non-text frames are skipped and frames are sorted by their type field; other types are
    // ignored. A result for an id no longer pending, for instance after a timeout, is dropped. A
    // malformed frame throws out of the loop and is handled as a failed connection.
    private suspend fun DefaultClientWebSocketSession.readIncoming() {
        for (frame in incoming) {
            if (frame !is Frame.Text) continue
            val message = wsJson.parseToJsonElement(frame.readText()).jsonObject
            when (message["type"]?.jsonPrimitive?.content) {
                "result" -> {
                    val result = wsJson.decodeFromJsonElement(WsResult.serializer(), message)
                    mutex.withLock {
                        pending.remove(result.id)?.complete(result.payload)
                    }
                }
                "event" -> {
                    val event = wsJson.decodeFromJsonElement(WsEvent.serializer(), message)
                    val subscription = mutex.withLock { subscriptions[event.subscriptionId] }
                    // trySend does not suspend reading; if the channel cannot take the event now,
                    // or the subscription is gone, the event is lost.
                    subscription?.trySend(RealtimeWsEvent(event.name, event.payload))
                }
                "error" -> {
                    val error = wsJson.decodeFromJsonElement(WsError.serializer(), message)
                    val failure = RealtimeWsException(error.error.code, error.error.message)
                    logWs("server error id=${error.id} code=${error.error.code} message=${error.error.message}")
                    mutex.withLock {
                        pending.remove(error.id)?.completeExceptionally(failure)
                    }
                    if (failure.isChannelCancellation()) {
                        return
                    }
                }
            }
        }
    }

    // Best effort: failures are swallowed, no reply is awaited and no pending entry is made;
    // awaitSession may itself start a connection.
    private suspend fun unsubscribe(subscriptionId: String) {
        runCatching {
            val id = nextId()
            val envelope = WsRequest(
                id = id,
                type = "unsubscribe",
                name = "unsubscribe",
                payload = wsJson.encodeToJsonElement(
                    UnsubscribeWsPayload.serializer(),
                    UnsubscribeWsPayload(subscriptionId = subscriptionId),
                ),
            )
            awaitSession().send(wsJson.encodeToString(WsRequest.serializer(), envelope))
        }
    }

    // Callers hold mutex; clearing the map means later result frames for these ids find nothing.
    private fun failPending(code: String, message: String) {
        pending.values.forEach { deferred ->
            deferred.completeExceptionally(RealtimeWsException(code, message))
        }
        pending.clear()
    }

    private fun failSubscriptions(code: String, message: String) {
        val failure = RealtimeWsException(code, message)
        // Closing with the error ends each subscription flow with it, which runs its awaitClose
        // cleanup.
        subscriptions.values.forEach { channel -> channel.close(failure) }
        subscriptions.clear()
    }

    @PublishedApi
    internal suspend fun closeBrokenSession() {
        val closingSession = mutex.withLock {
            val activeSession = session
            // Cleared before closing so the loop's finally sees a different session and leaves
            // shared state alone; its cleanup is done here instead.
            session = null
            mutableStatus.value = RealtimeConnectionStatus.Reconnecting
            logWs("status=Reconnecting: closing broken websocket session")
            // With no session left, the loop's finally has already cleaned up and installed the
            // deferred the retry waits on. Otherwise a fresh one makes the retry wait for the next
            // connection, and the broken socket's waiters and subscriptions fail now.
            if (activeSession != null) {
                sessionReady = CompletableDeferred()
                failPending("network_unreachable", "WebSocket соединение разорвано")
                failSubscriptions("network_unreachable", "WebSocket соединение разорвано")
            }
            activeSession
        }
        // Failures while closing an already broken socket are ignored.
        runCatching { closingSession?.close() }
    }

    @PublishedApi
    internal fun nextId(): String = "${Random.nextLong().toString(36)}-${Random.nextLong().toString(36)}"

    /**
     * Запросы и команды `items.update` / `items.editGroup` можно один раз повторить на свежем сокете.
     */
    @PublishedApi
    internal fun canRetryAfterChannelCancellation(type: String, name: String): Boolean =
        type == "query" || name == "items.update" || name == "items.editGroup"

    // One second per attempt, capped at five: attempt 1 waits 1000 ms, attempt 4 waits 4000 ms,
    // attempt 7 waits 5000 ms.
    private fun backoffMillis(attempt: Int): Long = (attempt * 1_000L).coerceAtMost(5_000L)

    private fun logWs(message: String, throwable: Throwable? = null) {
        platformNetworkLog(WsLogTag, message, throwable)
    }

    companion object {
        private const val WsLogTag = "LannerenRealtimeWs"
        /**
         * Limits how long awaitSession waits for a socket to open.
         */
        private const val ConnectTimeoutMs = 10_000L
        /**
         * Limits how long a request, or a SubscribeJob ack, waits for its reply.
         */
        internal const val RequestTimeoutMs = 30_000L
    }
}
