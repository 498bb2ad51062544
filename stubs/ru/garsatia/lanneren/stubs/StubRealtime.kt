// Stand-in of the product backend for local runs and tests (not the product): the herd server's
// WebSocket side — request/result/error/event frames, subscriptions and pushed events, the log of
// received requests, and the test control that breaks a socket on a chosen command.
package ru.garsatia.lanneren.stubs

import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** One request frame as the server received it. */
data class StubRequest(val accountId: String, val id: String, val type: String, val name: String, val payload: JsonElement)

internal class StubRealtime(private val herd: StubHerdStore) {
    private class Subscription(val topic: String, val payload: JsonElement)

    private class Connection(val accountId: String, val session: DefaultWebSocketServerSession) {
        val out = Channel<String>(Channel.UNLIMITED)
        val subscriptions = ConcurrentHashMap<String, Subscription>()
        fun result(id: String, payload: JsonElement) = send(buildJsonObject {
            put("id", id); put("type", "result"); put("ok", true); put("payload", payload)
        })
        fun error(id: String, code: String, message: String) = send(buildJsonObject {
            put("id", id); put("type", "error"); put("ok", false)
            put("error", buildJsonObject { put("code", code); put("message", message) })
        })
        fun send(frame: JsonObject) { out.trySend(frame.toString()) }
    }

    private val connections = CopyOnWriteArrayList<Connection>()
    /** command name -> whether the command is carried out before the socket breaks */
    private val breakOn = ConcurrentHashMap<String, Boolean>()
    val received = CopyOnWriteArrayList<StubRequest>()

    fun connectionCount(): Int = connections.size

    fun breakOnNext(name: String, applyFirst: Boolean) { breakOn[name] = applyFirst }

    suspend fun closeAll() = connections.forEach { it.session.close(CloseReason(CloseReason.Codes.GOING_AWAY, "stub: closed by test")) }

    /** Serves one upgraded socket of [accountId] until it closes. */
    suspend fun serve(session: DefaultWebSocketServerSession, accountId: String) {
        val connection = Connection(accountId, session)
        connections += connection
        val writer = session.launch { for (text in connection.out) session.send(Frame.Text(text)) }
        try {
            for (frame in session.incoming) {
                if (frame !is Frame.Text) continue
                if (!onFrame(connection, frame.readText())) {
                    session.close(CloseReason(CloseReason.Codes.GOING_AWAY, "stub: socket broken on purpose"))
                    break
                }
            }
        } finally {
            connections -= connection
            connection.out.close()
            writer.cancel()
        }
    }

    /** Pushes [changes] of [accountId] to every matching subscription of that account. */
    fun publish(accountId: String, changes: List<Change>) {
        for (connection in connections.filter { it.accountId == accountId }) {
            for ((subscriptionId, sub) in connection.subscriptions) {
                changes.filter { it.topic == sub.topic && matches(sub, it) }.forEach { change ->
                    connection.send(buildJsonObject {
                        put("subscriptionId", subscriptionId); put("type", "event")
                        put("name", change.name); put("payload", change.payload)
                    })
                }
            }
        }
    }

    private fun matches(sub: Subscription, change: Change): Boolean = runCatching {
        when (sub.topic) {
            "items.subscribe" -> change.item == null || stubJson.decodeFromJsonElement<ItemsQuery>(sub.payload).matches(change.item)
            "notes.subscribe" -> change.tag == null ||
                stubJson.decodeFromJsonElement<NotesQuery>(sub.payload).tagNumber.let { it == null || it == change.tag }
            else -> true
        }
    }.getOrDefault(true)

    /** False when the socket is to be broken without an answer. */
    private fun onFrame(connection: Connection, text: String): Boolean {
        val frame = runCatching { stubJson.parseToJsonElement(text).jsonObject }.getOrNull() ?: return true
        fun field(key: String) = runCatching { frame[key]?.jsonPrimitive?.contentOrNull }.getOrNull()
        val id = field("id") ?: return true // nothing to answer to
        val type = field("type").orEmpty()
        val name = field("name").orEmpty()
        val payload = frame["payload"] ?: JsonNull
        received += StubRequest(connection.accountId, id, type, name, payload)
        breakOn.remove(name)?.let { applyFirst ->
            if (applyFirst) runCatching { run(connection.accountId, name, payload) }
            return false
        }
        when {
            type == "subscribe" && name in Topics -> {
                connection.subscriptions[id] = Subscription(name, payload)
                connection.result(id, JsonObject(emptyMap()))
            }
            type == "unsubscribe" -> {
                val subscriptionId = runCatching { payload.jsonObject["subscriptionId"]?.jsonPrimitive?.contentOrNull }.getOrNull()
                subscriptionId?.let { connection.subscriptions.remove(it) }
                connection.result(id, JsonObject(emptyMap()))
            }
            (type == "query" || type == "command") && name !in Topics -> try {
                val (reply, changes) = herd.handle(connection.accountId, name, payload)
                connection.result(id, reply)
                publish(connection.accountId, changes)
            } catch (e: StubError) {
                connection.error(id, e.code, e.message)
            }
            else -> connection.error(id, "bad_request", "Неверный тип запроса «$type» для $name")
        }
        return true
    }

    /** Runs a command on the store and pushes its changes; the reply payload. */
    fun run(accountId: String, name: String, payload: JsonElement): JsonElement {
        val (reply, changes) = herd.handle(accountId, name, payload)
        publish(accountId, changes)
        return reply
    }

    private companion object {
        val Topics = setOf("farms.subscribe", "items.subscribe", "notes.subscribe")
    }
}
