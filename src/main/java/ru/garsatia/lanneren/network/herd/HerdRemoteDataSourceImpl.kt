/*
 * Runs each herd call over one shared realtime websocket client. A one-shot call builds a
 * WsRequest with a fresh id, a type, an action string and the encoded payload. It parks a
 * CompletableDeferred in the client's pending map under its mutex, sends the frame on the session
 * from awaitSession, waits for the deferred within RequestTimeoutMs and decodes the JSON it gets.
 * A finally removes the pending entry on every exit, and one resend may follow a transient
 * RealtimeWsException if the client allows it for that type and action. Observe methods pass a
 * subscribe envelope to subscribeEnvelope and map each event into a typed value.
 */
package ru.garsatia.lanneren.network.herd

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.send
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import ru.garsatia.lanneren.network.ws.EmptyWsPayload
import ru.garsatia.lanneren.network.ws.RealtimeWsClient
import ru.garsatia.lanneren.network.ws.RealtimeWsEvent
import ru.garsatia.lanneren.network.ws.RealtimeWsException
import ru.garsatia.lanneren.network.ws.WsRequest
import ru.garsatia.lanneren.network.ws.isRetryableTransient
import ru.garsatia.lanneren.network.ws.wsJson

/**
 * Keeps no state except ws; ids, the pending map and its mutex all come from the client and are
 * shared with every other caller of that client.
 */
class HerdRemoteDataSourceImpl(
    private val ws: RealtimeWsClient
) : HerdRemoteDataSource {
    /**
     * Sends query farms.list with an empty payload and returns the decoded FarmsResponse, or
     * throws after at most two sends.
     */
    override suspend fun listFarms(): FarmsResponse {
        val type = "query"
        val action = "farms.list"
        val payload = EmptyWsPayload()
        // A single retry is allowed after a transient socket failure
        var canRetry = ws.canRetryAfterChannelCancellation(type, action)
        while (true) {
            // A new id on each pass: the first attempt's entry has been removed by the finally, so
            // a late reply under the old id has no deferred here to complete.
            val id = ws.nextId()
            val request = WsRequest(
                id,
                type,
                action,
                wsJson.encodeToJsonElement(EmptyWsPayload.serializer(), payload)
            )
            val deferred = CompletableDeferred<JsonElement>()
            // Registered before the frame goes out, so the entry is already in the map when a
            // reply for this id can first exist.
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                try {
                    val session = ws.awaitSession()
                    session.send(wsJson.encodeToString(WsRequest.serializer(), request))
                    // withTimeout throws TimeoutCancellationException, which is a
                    // CancellationException, so a timeout goes to the next catch and is rethrown
                    // as it is: it is neither retried nor wrapped as network_unreachable.
                    val data = withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                    return wsJson.decodeFromJsonElement(FarmsResponse.serializer(), data)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: RealtimeWsException) {
                    // A retry needs both a flag still set and a transient error. For example, a
                    // first transient failure with canRetry true clears the flag and loops, and a
                    // second transient failure is then thrown.
                    if (!canRetry || !e.isRetryableTransient()) throw e
                    canRetry = false
                    // The failed session is closed before the pause, so the next pass calls
                    // awaitSession only after that session is gone.
                    ws.closeBrokenSession()
                    delay(COMMAND_RETRY_DELAY_MS)
                } catch (e: Throwable) {
                    // Any other failure, including a send error or a reply that does not decode as
                    // FarmsResponse, becomes network_unreachable with the cause's message or a
                    // fixed fallback text. It is thrown from a catch clause, so the sibling
                    // RealtimeWsException clause never sees it and it is not retried.
                    throw RealtimeWsException("network_unreachable", e.message ?: "WebSocket недоступен")
                }
            } finally {
                // Runs on success, on final failure and before each retry pass, so an abandoned id
                // never stays in the shared map.
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }

    /**
     * Needs no suspension: it only builds the envelope and returns the mapped flow from
     * subscribeEnvelope.
     */
    override fun observeFarms(): Flow<FarmsRealtimeEvent> {
        val payload = EmptyWsPayload()
        // The id is taken once, when observeFarms is called, and used both as the subscription key
        // and inside the envelope.
        val id = ws.nextId()
        val payloadJson = wsJson.encodeToJsonElement(EmptyWsPayload.serializer(), payload)
        // Every event's payload is decoded as FarmsRealtimeEvent without checking the event name,
        // unlike observeItems, which dispatches on it.
        return ws.subscribeEnvelope(id, WsRequest(id, "subscribe", "farms.subscribe", payloadJson))
            .map { event -> wsJson.decodeFromJsonElement(FarmsRealtimeEvent.serializer(), event.payload) }
    }

    /*
     * Sends a "farms.create" command over the realtime socket, waits for the
     * matching reply and retries once after a transient failure.
     */
    override suspend fun createFarm(request: FarmCreateRequest): FarmsResponse {
        // The local function shadows the parameter name request and holds the whole retry loop;
        // createFarm only calls it with its argument.
        suspend fun request(farm: FarmCreateRequest): FarmsResponse {
            // Counts retries as a number, 1 if the client allows a resend for command farms.create
            // and otherwise 0.
            var remainingRetries = if (ws.canRetryAfterChannelCancellation("command", "farms.create")) 1 else 0
            while (true) {
                val id = ws.nextId()
                // The payload serializer comes from the reified FarmCreateRequest type instead of
                // being passed explicitly.
                val frame = WsRequest(id, "command", "farms.create", wsJson.encodeToJsonElement(farm))
                val deferred = CompletableDeferred<JsonElement>()
                ws.mutex.withLock { ws.pending[id] = deferred }

                try {
                    val session = ws.awaitSession()
                    session.send(wsJson.encodeToString(WsRequest.serializer(), frame))
                    val payloadJson = withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                    // The decode target, FarmsResponse, is inferred from the local function's
                    // return type.
                    return wsJson.decodeFromJsonElement(payloadJson)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: RealtimeWsException) {
                    // Retries only while remainingRetries is positive and the error is transient.
                    // Setting it to 0 sends the next transient failure to the else branch.
                    if (remainingRetries > 0 && e.isRetryableTransient()) {
                        remainingRetries = 0
                        ws.closeBrokenSession()
                        delay(COMMAND_RETRY_DELAY_MS)
                    } else {
                        throw e
                    }
                } catch (t: Throwable) {
                    throw RealtimeWsException("network_unreachable", t.message ?: "WebSocket недоступен")
                } finally {
                    // Here the finally belongs to the same try as the catches, not to an outer try
                    // as in listFarms; the effect is the same, since it still runs before the next
                    // pass.
                    ws.mutex.withLock { ws.pending.remove(id) }
                }
            }
        }

        return request(request)
    }

    // Sends a farms.rename command over the realtime websocket, waits for the reply with a
    // timeout, and retries once after a transient broken session.
    override suspend fun renameFarm(request: RenameGroupRequest): FarmsResponse {
        // Read once before the loop; the attempt counter, not this flag, records that the single
        // resend has been used.
        val retryIdempotent = ws.canRetryAfterChannelCancellation("command", "farms.rename")
        var attempt = 0
        while (true) {
            val id = ws.nextId()
            // Re-encoded on each pass from the same request, so both sends carry the same content
            // under different ids.
            val payload = wsJson.encodeToJsonElement(RenameGroupRequest.serializer(), request)
            val wsRequest = WsRequest(
                id,
                "command",
                "farms.rename",
                payload,
            )
            val deferred = CompletableDeferred<JsonElement>()
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                val activeSession = ws.awaitSession()
                activeSession.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                val result = withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                return wsJson.decodeFromJsonElement(FarmsResponse.serializer(), result)
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: RealtimeWsException) {
                // Throws unless all three hold: the client allows a resend, the error is
                // transient, and this is attempt 0. After one retry attempt is 1, so a second
                // transient failure is thrown.
                if (!retryIdempotent || !e.isRetryableTransient() || attempt != 0) {
                    throw e
                }
                attempt = 1
                ws.closeBrokenSession()
                delay(COMMAND_RETRY_DELAY_MS)
            } catch (e: Throwable) {
                throw RealtimeWsException("network_unreachable", e.message ?: "WebSocket недоступен")
            } finally {
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }

    // Sends "farms.deleteGroup" over the realtime socket and waits up to 30 s for the reply.
    // A transient socket failure is retried once after closing the broken session; any other
    // non-cancellation failure is reported as "network_unreachable". The pending entry for the
    // request id is always removed afterwards.
    override suspend fun deleteGroup(request: DeleteGroupRequest) {
        // Cleared on the first retry, so at most two frames are sent for one call.
        var canRetry = ws.canRetryAfterChannelCancellation("command", "farms.deleteGroup")
        while (true) {
            val id = ws.nextId()
            val payload = wsJson.encodeToJsonElement(DeleteGroupRequest.serializer(), request)
            val wsRequest = WsRequest(id, "command", "farms.deleteGroup", payload)
            val deferred = CompletableDeferred<JsonElement>()
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                try {
                    val session = ws.awaitSession()
                    session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                    val payloadJson = withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                    // Decoded only to check that the reply fits EmptyWsPayload; the value is
                    // discarded and the method returns Unit.
                    wsJson.decodeFromJsonElement(EmptyWsPayload.serializer(), payloadJson)
                    return
                } catch (e: CancellationException) {
                    throw e
                } catch (e: RealtimeWsException) {
                    if (!canRetry || !e.isRetryableTransient()) throw e
                    canRetry = false
                    ws.closeBrokenSession()
                    delay(COMMAND_RETRY_DELAY_MS)
                    // The finally still runs before the loop continues, so the old id is removed
                    // before nextId gives the second attempt a new one.
                    continue
                } catch (e: Throwable) {
                    throw RealtimeWsException(
                        "network_unreachable",
                        e.message ?: "WebSocket \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d",
                    )
                }
            } finally {
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }

    override suspend fun listItems(request: ItemsListRequest): ItemsResponse {
        // Initialised from the client's answer for query items.list; a false answer means no
        // resend at all.
        var canRetryAfterChannelCancellation = ws.canRetryAfterChannelCancellation("query", "items.list")
        while (true) {
            val id = ws.nextId()
            val payload = wsJson.encodeToJsonElement(ItemsListRequest.serializer(), request)
            val wsRequest = WsRequest(id, "query", "items.list", payload)
            val deferred = CompletableDeferred<JsonElement>()
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                try {
                    val session = ws.awaitSession()
                    session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                    val payloadJson = withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                    // A reply that is not a valid ItemsResponse fails here and leaves through the
                    // last catch as network_unreachable.
                    return wsJson.decodeFromJsonElement(ItemsResponse.serializer(), payloadJson)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: RealtimeWsException) {
                    // Transient failures get one more attempt on a fresh session.
                    if (!canRetryAfterChannelCancellation || !e.isRetryableTransient()) {
                        throw e
                    }
                    // Cleared before the pause, so a second transient failure on the next pass
                    // reaches the throw.
                    canRetryAfterChannelCancellation = false
                    ws.closeBrokenSession()
                    delay(COMMAND_RETRY_DELAY_MS)
                } catch (e: Throwable) {
                    throw RealtimeWsException(
                        "network_unreachable",
                        e.message ?: "WebSocket \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d",
                    )
                }
            } finally {
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }

    /**
     * The id is fixed when observeItems is called; the request's fields go into the subscribe
     * payload.
     */
    override fun observeItems(request: ItemsListRequest): Flow<ItemsRealtimeEvent> {
        val id = ws.nextId()
        val payload = wsJson.encodeToJsonElement(ItemsListRequest.serializer(), request)
        return ws.subscribeEnvelope(id, WsRequest(id, "subscribe", "items.subscribe", payload))
            .map { realtime ->
                when (realtime.name) {
                    "snapshot" -> ItemsRealtimeEvent.Snapshot(
                        wsJson.decodeFromJsonElement(ItemsResponse.serializer(), realtime.payload),
                    )
                    "changed" -> ItemsRealtimeEvent.Changed(
                        wsJson.decodeFromJsonElement(ItemRealtimeRawDto.serializer(), realtime.payload).toIso(),
                    )
                    "removed" -> ItemsRealtimeEvent.Removed(
                        wsJson.decodeFromJsonElement(ItemRealtimeRawDto.serializer(), realtime.payload).id,
                    )
                    else -> ItemsRealtimeEvent.Unknown(realtime.name, realtime.payload)
                }
            }
    }

    // Sends the "notes.list" query over the websocket and awaits its reply with a timeout;
    // a transient failure is retried once after the broken session is closed.
    override suspend fun listNotes(request: NotesListRequest): NotesResponse {
        // If the client allows no resend for query notes.list, the first transient failure is
        // thrown at once.
        var allowSessionRetry = ws.canRetryAfterChannelCancellation("query", "notes.list")
        while (true) {
            val id = ws.nextId()
            val wsRequest = WsRequest(
                id,
                "query",
                "notes.list",
                wsJson.encodeToJsonElement(NotesListRequest.serializer(), request),
            )
            val deferred = CompletableDeferred<JsonElement>()
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                val result =
                    withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                return wsJson.decodeFromJsonElement(NotesResponse.serializer(), result)
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: RealtimeWsException) {
                // For example, with allowSessionRetry true a transient error clears the flag and
                // loops; the same error on the next pass is thrown.
                if (!allowSessionRetry || !e.isRetryableTransient()) throw e
                allowSessionRetry = false
                ws.closeBrokenSession()
                delay(COMMAND_RETRY_DELAY_MS)
            } catch (t: Throwable) {
                throw RealtimeWsException("network_unreachable", t.message ?: "WebSocket недоступен")
            } finally {
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }

    override suspend fun listGroupMovements(request: GroupMovementsListRequest): GroupMovementsResponse {
        // Sent as a query under the action items.groupMovements; the flag allows one resend.
        var canRetryAfterChannelCancellation = ws.canRetryAfterChannelCancellation("query", "items.groupMovements")
        while (true) {
            val id = ws.nextId()
            val envelope = WsRequest(
                id,
                "query",
                "items.groupMovements",
                wsJson.encodeToJsonElement(GroupMovementsListRequest.serializer(), request),
            )
            val responseDeferred = CompletableDeferred<JsonElement>()
            ws.mutex.withLock { ws.pending[id] = responseDeferred }

            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), envelope))
                // A timeout here raises a CancellationException subclass and is rethrown by the
                // first catch without a retry.
                val payload = withTimeout(RealtimeWsClient.RequestTimeoutMs) { responseDeferred.await() }
                return wsJson.decodeFromJsonElement(GroupMovementsResponse.serializer(), payload)
            } catch (cancel: CancellationException) {
                throw cancel
            } catch (e: RealtimeWsException) {
                // A transient failure is retried once, after the broken session has been closed.
                if (canRetryAfterChannelCancellation && e.isRetryableTransient()) {
                    canRetryAfterChannelCancellation = false
                    ws.closeBrokenSession()
                    delay(COMMAND_RETRY_DELAY_MS)
                    // continue skips the throw below; the finally still removes this id before the
                    // next pass.
                    continue
                }
                throw e
            } catch (e: Throwable) {
                throw RealtimeWsException(
                    "network_unreachable",
                    e.message ?: "WebSocket недоступен",
                )
            } finally {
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
        // How each event and its name are turned into a NotesRealtimeEvent is left to
        // toNotesRealtimeEvent.
        return events.map { event -> event.toNotesRealtimeEvent() }
    }

    override suspend fun createItem(request: ItemUpsertRequest): ItemDto {
        // A broken channel may be retried once, and only for transient errors.
        var canRetry = ws.canRetryAfterChannelCancellation("command", "items.create")
        while (true) {
            val id = ws.nextId()
            val wsRequest = WsRequest(
                id = id,
                type = "command",
                name = "items.create",
                payload = wsJson.encodeToJsonElement(ItemUpsertRequest.serializer(), request),
            )
            val deferred = CompletableDeferred<JsonElement>()
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                // The session type is written out here; it is the same kind of session every
                // method gets from awaitSession.
                val session: DefaultClientWebSocketSession = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                val payloadJson = withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                // Returns the item as ItemDto, decoded from the reply's payload.
                return wsJson.decodeFromJsonElement(ItemDto.serializer(), payloadJson)
            } catch (e: CancellationException) {
                throw e
            } catch (e: RealtimeWsException) {
                if (!canRetry || !e.isRetryableTransient()) {
                    throw e
                }
                canRetry = false
                ws.closeBrokenSession()
                delay(COMMAND_RETRY_DELAY_MS)
            } catch (e: Throwable) {
                throw RealtimeWsException(
                    "network_unreachable",
                    e.message ?: "WebSocket \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d",
                )
            } finally {
                // The pending reply slot is dropped whether the call succeeded, failed or is retried.
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }

    override suspend fun updateItem(request: ItemUpdateRequest): ItemDto {
        var canRetry = ws.canRetryAfterChannelCancellation(
            "command",
            "items.update",
        )
        // A transient failure is retried once, after the broken session has been closed.
        while (true) {
            val id = ws.nextId()
            // The update payload is re-encoded on every pass from the unchanged request.
            val payload = wsJson.encodeToJsonElement(ItemUpdateRequest.serializer(), request)
            // Named arguments give the same WsRequest shape the other methods build positionally.
            val envelope = WsRequest(id = id, type = "command", name = "items.update", payload = payload)
            val deferred = CompletableDeferred<JsonElement>()
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), envelope))
                val result = withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                // A decode failure is not a RealtimeWsException, so it is wrapped as
                // network_unreachable and never retried.
                return wsJson.decodeFromJsonElement(ItemDto.serializer(), result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: RealtimeWsException) {
                if (!canRetry || !e.isRetryableTransient()) throw e
                canRetry = false
                ws.closeBrokenSession()
                delay(COMMAND_RETRY_DELAY_MS)
            } catch (e: Throwable) {
                throw RealtimeWsException("network_unreachable", e.message ?: "WebSocket недоступен")
            } finally {
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }

    override suspend fun createNote(request: NoteUpsertRequest): NoteDto {
        // A transient failure is retried once, and only if the client allows it for this action.
        var canRetryAfterChannelCancellation = ws.canRetryAfterChannelCancellation("command", "notes.create")
        while (true) {
            val id = ws.nextId()
            val payload = wsJson.encodeToJsonElement(NoteUpsertRequest.serializer(), request)
            val wsRequest = WsRequest(id, "command", "notes.create", payload)
            val deferred = CompletableDeferred<JsonElement>()
            ws.mutex.withLock {
                ws.pending[id] = deferred
            }
            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                val payloadJson = withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                // Returns the created note decoded as NoteDto.
                return wsJson.decodeFromJsonElement(NoteDto.serializer(), payloadJson)
            } catch (e: CancellationException) {
                throw e
            } catch (e: RealtimeWsException) {
                if (!canRetryAfterChannelCancellation || !e.isRetryableTransient()) {
                    throw e
                }
                canRetryAfterChannelCancellation = false
                ws.closeBrokenSession()
                delay(COMMAND_RETRY_DELAY_MS)
            } catch (e: Throwable) {
                throw RealtimeWsException("network_unreachable", e.message ?: "WebSocket недоступен")
            } finally {
                ws.mutex.withLock {
                    ws.pending.remove(id)
                }
            }
        }
    }

    private companion object {
        /**
         * A 250 ms pause between closing a broken session and the single resend, used by queries
         * and commands alike.
         */
        const val COMMAND_RETRY_DELAY_MS = 250L

    }

    // Sends the edit command over the realtime socket; a transient failure is retried once
    // with a fresh request id when the client allows it.
    override suspend fun editLatestGroups(request: EditGroupRequest) {
        // The client decides, for command items.editGroup, whether one resend is allowed.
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
                ws.pending[id] = waiter
            }
            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), wsRequest))
                val element = withTimeout(RealtimeWsClient.RequestTimeoutMs) {
                    waiter.await()
                }
                // Decoded only to check the reply's shape; the method returns Unit.
                wsJson.decodeFromJsonElement(EmptyWsPayload.serializer(), element)
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: RealtimeWsException) {
                if (!canRetry || !e.isRetryableTransient()) {
                    throw e
                }
                canRetry = false
                ws.closeBrokenSession()
                delay(COMMAND_RETRY_DELAY_MS)
            } catch (e: Throwable) {
                throw RealtimeWsException("network_unreachable", e.message ?: "WebSocket недоступен")
            } finally {
                ws.mutex.withLock {
                    ws.pending.remove(id)
                }
            }
        }
    }

    // Sends the "items.delete" command over the realtime socket, waits for the reply
    // with a timeout and retries once after a transient failure.
    override suspend fun deleteItem(request: IdRequest) {
        // runCatching wraps the whole loop, so any exception thrown inside, including a timeout or
        // cancellation, is stored in failure instead of propagating; the check below rethrows it
        // unless it is a RealtimeWsException with code not_found.
        val failure = runCatching {
            var canRetry = ws.canRetryAfterChannelCancellation("command", "items.delete")
            while (true) {
                val id = ws.nextId()
                // The payload serializer is inferred from the reified type of request.
                val payload = wsJson.encodeToJsonElement(request)
                val wsRequest = WsRequest(id, "command", "items.delete", payload)
                val deferred = CompletableDeferred<JsonElement>()
                ws.mutex.withLock { ws.pending[id] = deferred }
                try {
                    try {
                        val session = ws.awaitSession()
                        // WsRequest is encoded through its reified serializer here; the frame has
                        // the same shape as in the other methods.
                        session.send(wsJson.encodeToString(wsRequest))
                        val payloadJson = withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                        // Leaves the runCatching lambda with the decoded payload; only the absence
                        // of an exception matters afterwards.
                        return@runCatching wsJson.decodeFromJsonElement<EmptyWsPayload>(payloadJson)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: RealtimeWsException) {
                        if (canRetry && e.isRetryableTransient()) {
                            canRetry = false
                            ws.closeBrokenSession()
                            delay(COMMAND_RETRY_DELAY_MS)
                            // continue starts the second pass after the finally has removed this
                            // id.
                            continue
                        }
                        throw e
                    } catch (e: Throwable) {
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
            // The original exception object is rethrown unchanged, for example a
            // network_unreachable wrapper or a timeout. A not_found RealtimeWsException from
            // either send is swallowed, and the call returns normally.
            throw failure
        }
    }

    // Sends the remove-by-tag command over the websocket and waits for its reply with a
    // timeout; retries once after a transient failure and always drops the pending entry.
    override suspend fun deleteByTag(request: RemoveItemsByTagRequest){
        // The flag is cleared on the first transient failure, so items.removeByTag is sent at most
        // twice.
        var retryAllowed=ws.canRetryAfterChannelCancellation("command","items.removeByTag")
        while(true){
            val requestId=ws.nextId()
            val element=wsJson.encodeToJsonElement(RemoveItemsByTagRequest.serializer(),request)
            val payload=WsRequest(
                requestId,
                "command",
                "items.removeByTag",
                element
            )
            val deferred=CompletableDeferred<JsonElement>()
            ws.mutex.withLock{ws.pending[requestId]=deferred}
            try{
                val session=ws.awaitSession()
                val encoded=wsJson.encodeToString(WsRequest.serializer(),payload)
                session.send(encoded)
                // Waits up to RequestTimeoutMs; on expiry the CancellationException clause
                // rethrows the timeout without wrapping it.
                val response=withTimeout(RealtimeWsClient.RequestTimeoutMs){
                    deferred.await()
                }
                // Decoded only to check that the reply fits EmptyWsPayload; nothing is returned.
                wsJson.decodeFromJsonElement(EmptyWsPayload.serializer(),response)
                return
            }catch(e:CancellationException){
                throw e
            }catch(e:RealtimeWsException){
                if(!retryAllowed||!e.isRetryableTransient()){
                    throw e
                }
                retryAllowed=false
                ws.closeBrokenSession()
                delay(COMMAND_RETRY_DELAY_MS)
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

    // Sends the "items.clear" command; after a transient failure the broken session is
    // closed and the request is sent once more, if the client allows a retry.
    override suspend fun clearItems() {
        // One EmptyWsPayload instance is reused and re-encoded on each pass, giving the same JSON
        // under a new id.
        val payload = EmptyWsPayload()
        var retryAfterTransient = ws.canRetryAfterChannelCancellation("command", "items.clear")
        while (true) {
            val id = ws.nextId()
            val payloadJson = wsJson.encodeToJsonElement(EmptyWsPayload.serializer(), payload)
            val request = WsRequest(id, "command", "items.clear", payloadJson)
            val deferred = CompletableDeferred<JsonElement>()
            ws.mutex.withLock { ws.pending[id] = deferred }
            try {
                val session = ws.awaitSession()
                session.send(wsJson.encodeToString(WsRequest.serializer(), request))
                val response = withTimeout(RealtimeWsClient.RequestTimeoutMs) { deferred.await() }
                // Decoded only to check the reply's shape; the method returns Unit on success.
                wsJson.decodeFromJsonElement(EmptyWsPayload.serializer(), response)
                return
            } catch (error: CancellationException) {
                throw error
            } catch (error: RealtimeWsException) {
                if (retryAfterTransient && error.isRetryableTransient()) {
                    retryAfterTransient = false
                    ws.closeBrokenSession()
                    delay(COMMAND_RETRY_DELAY_MS)
                    // continue skips the throw below; without a retry left, a transient error
                    // falls through to it.
                    continue
                }
                throw error
            } catch (error: Throwable) {
                // A non-realtime failure, such as a send or decode error, becomes
                // network_unreachable with the cause's message or a fixed fallback text.
                throw RealtimeWsException("network_unreachable", error.message ?: "WebSocket недоступен")
            } finally {
                ws.mutex.withLock { ws.pending.remove(id) }
            }
        }
    }
}
