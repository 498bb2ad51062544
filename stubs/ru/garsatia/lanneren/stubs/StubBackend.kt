// Stand-in of the product backend for local runs and tests (not the product): a Ktor server on
// 127.0.0.1 and a free port serving what the app calls — sign-in, licence (always refuses), billing
// (unpaid unless a test makes it paid), app version, and the herd WebSocket — plus the test controls.
package ru.garsatia.lanneren.stubs

import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.cio.CIOApplicationEngine
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.ApplicationRequest
import io.ktor.server.request.httpMethod
import io.ktor.server.request.path
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put

@Serializable private class RegisterBody(val username: String? = null, val email: String? = null, val password: String)
@Serializable private class LoginBody(val login: String, val password: String)
@Serializable private class RefreshBody(val refreshToken: String)
@Serializable private class EmailBody(val email: String = "")
@Serializable private class PasswordBody(val password: String)
@Serializable private class UserBody(val id: String, val username: String?, val email: String?, val createdAt: Long?)
@Serializable private class TokenPairBody(val accessToken: String, val refreshToken: String, val accessExpiresAt: Long, val user: UserBody)
@Serializable private class MessageBody(val message: String)
@Serializable private class SubscriptionBody(
    val status: String, val syncEnabled: Boolean, val code: String, val accountId: String?,
    val validUntil: Long?, val serverTime: Long, val message: String?,
)
@Serializable private class VersionBody(val platform: String, val versionName: String, val versionCode: Long, val downloadUrl: String, val releaseNotes: String?)

/**
 * The backend stand-in. `StubBackend().start().pointAppHere()` before the app's Koin graph is built;
 * `close()` stops it and clears the base-URL property. Accounts are named by user name or e-mail.
 */
class StubBackend : AutoCloseable {
    private val accounts = StubAccounts()
    private val herd = StubHerdStore()
    private val realtime = StubRealtime(herd)
    private val calls = CopyOnWriteArrayList<String>()
    private val resetRequests = CopyOnWriteArrayList<String>()
    @Volatile private var version: VersionBody? = null
    private var server: EmbeddedServer<CIOApplicationEngine, CIOApplicationEngine.Configuration>? = null

    var port: Int = 0
        private set
    val baseUrl: String get() = "http://127.0.0.1:$port/api/v1"

    fun start(): StubBackend {
        val started = embeddedServer(CIO, host = "127.0.0.1", port = 0) { module() }.start(wait = false)
        server = started
        port = runBlocking { started.engine.resolvedConnectors().first().port }
        return this
    }

    /** Sets the app's base-URL setting (system property [BaseUrlProperty]) to this server. */
    fun pointAppHere(): StubBackend = apply { System.setProperty(BaseUrlProperty, baseUrl) }

    override fun close() {
        if (System.getProperty(BaseUrlProperty) == baseUrl) System.clearProperty(BaseUrlProperty)
        server?.stop(0, 1_000)
        server = null
    }

    // ---- sign-in controls
    /** Lifetime of the access tokens issued from now on (a test makes them expire with a small one). */
    var accessTokenLifetimeMs: Long
        get() = accounts.accessLifetimeMs
        set(value) { accounts.accessLifetimeMs = value }

    fun registerAccount(email: String?, password: String, username: String? = null): StubAccount =
        accounts.register(username, email, password) ?: throw IllegalArgumentException("stub backend: '$email' is taken")
    fun account(loginOrEmail: String): StubAccount = accounts.require(loginOrEmail)
    /** Tokens as a sign-in would give them, for a test that starts signed in. */
    fun issueTokens(loginOrEmail: String): StubTokens = accounts.issue(accounts.require(loginOrEmail))
    /** Every refresh token of the account is refused (401) from now on. */
    fun revokeRefreshTokens(loginOrEmail: String) = accounts.revokeRefreshTokens(accounts.require(loginOrEmail))
    /** E-mails asked for in forgot-password (nothing is sent). */
    val passwordResetRequests: List<String> get() = resetRequests.toList()

    // ---- billing and app version controls
    fun setPaid(loginOrEmail: String, paid: Boolean = true) { accounts.require(loginOrEmail).paid = paid }
    fun setAppVersion(
        versionName: String,
        versionCode: Long,
        downloadUrl: String = "http://127.0.0.1:$port/download/lanneren-$versionName.apk",
        releaseNotes: String? = null,
    ) { version = VersionBody("android", versionName, versionCode, downloadUrl, releaseNotes) }

    // ---- herd: what the server holds
    fun farms(loginOrEmail: String): List<String> = herd.farms(accounts.require(loginOrEmail).id)
    fun items(loginOrEmail: String): List<StubItem> = herd.items(accounts.require(loginOrEmail).id)
    fun notes(loginOrEmail: String): List<StubNote> = herd.notes(accounts.require(loginOrEmail).id)
    fun movements(loginOrEmail: String): List<StubMovement> = herd.movements(accounts.require(loginOrEmail).id)
    fun exports(loginOrEmail: String? = null): List<StubExport> =
        herd.exports().filter { loginOrEmail == null || it.accountId == accounts.require(loginOrEmail).id }

    // ---- herd: changes made on the server side (as from another device), pushed to subscribers
    fun addFarm(loginOrEmail: String, name: String) {
        realtime.run(accounts.require(loginOrEmail).id, "farms.create", buildJsonObject { put("name", name) })
    }
    fun addItem(
        loginOrEmail: String, tagNumber: String, weightKg: Double, farm: String?,
        animalType: Int = 1, weighedAt: String = nowWireTime(), id: String? = null,
    ): StubItem = stubJson.decodeFromJsonElement(
        realtime.run(accounts.require(loginOrEmail).id, "items.create", buildJsonObject {
            id?.let { put("id", it) }
            put("tagNumber", tagNumber); put("weightKg", weightKg); put("weighedAt", weighedAt)
            put("animalType", animalType); farm?.let { put("farm", it) }
        }),
    )
    fun removeItem(loginOrEmail: String, id: String) {
        realtime.run(accounts.require(loginOrEmail).id, "items.delete", buildJsonObject { put("id", id) })
    }
    fun addNote(loginOrEmail: String, tagNumber: String, text: String): StubNote = stubJson.decodeFromJsonElement(
        realtime.run(accounts.require(loginOrEmail).id, "notes.create", buildJsonObject { put("text", text); put("tagNumber", tagNumber) }),
    )

    // ---- the socket
    /** The next request named [name] closes its socket unanswered ([applyFirst]: after doing the work). */
    fun breakSocketOnNextCommand(name: String, applyFirst: Boolean = false) = realtime.breakOnNext(name, applyFirst)
    fun closeSockets() = runBlocking { realtime.closeAll() }
    val connectedSockets: Int get() = realtime.connectionCount()
    fun received(name: String? = null): List<StubRequest> = realtime.received.filter { name == null || it.name == name }
    fun receivedCount(name: String): Int = received(name).size
    fun awaitReceived(name: String, count: Int = 1, timeoutMs: Long = 10_000): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (receivedCount(name) < count) {
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
        return true
    }
    /** HTTP calls as "METHOD /path" below the base URL, e.g. "POST /auth/login". */
    val httpCalls: List<String> get() = calls.toList()

    private fun bearerAccount(request: ApplicationRequest): StubAccount? =
        accounts.accountOf(request.headers["Authorization"]?.removePrefix("Bearer ")?.trim())

    private fun tokenPair(tokens: StubTokens) = accounts.byId(tokens.userId).let { account ->
        TokenPairBody(
            tokens.accessToken, tokens.refreshToken, tokens.accessExpiresAt,
            UserBody(account.id, account.username, account.email, account.createdAt),
        )
    }

    private suspend inline fun <reified T : Any> RoutingContext.body(): T? = try {
        call.receive<T>()
    } catch (e: Exception) {
        call.respond(HttpStatusCode.BadRequest, MessageBody("Неверный запрос")); null
    }

    private fun io.ktor.server.application.Application.module() {
        install(ContentNegotiation) { json(stubJson) }
        install(WebSockets)
        intercept(ApplicationCallPipeline.Plugins) {
            calls += "${call.request.httpMethod.value} ${call.request.path().removePrefix("/api/v1")}"
            // the WebSocket upgrade needs a live access token: 401 before any upgrade
            if (call.request.path() == "/api/v1/ws" && bearerAccount(call.request) == null) {
                call.respond(HttpStatusCode.Unauthorized, MessageBody("Требуется вход"))
                finish()
            }
        }
        routing {
            route("/api/v1") {
                // sign-in stand-in
                post("/auth/register") {
                    val b = body<RegisterBody>() ?: return@post
                    val username = b.username?.trim()?.takeIf { it.isNotEmpty() }
                    val email = b.email?.trim()?.takeIf { it.isNotEmpty() }
                    when {
                        username == null && email == null -> call.respond(HttpStatusCode.BadRequest, MessageBody("Введите имя пользователя или email"))
                        email != null && !email.contains('@') -> call.respond(HttpStatusCode.BadRequest, MessageBody("Некорректный email"))
                        b.password.isBlank() -> call.respond(HttpStatusCode.BadRequest, MessageBody("Введите пароль"))
                        else -> when (val account = accounts.register(username, email, b.password)) {
                            null -> call.respond(HttpStatusCode.Conflict, MessageBody("Пользователь уже зарегистрирован"))
                            else -> call.respond(tokenPair(accounts.issue(account)))
                        }
                    }
                }
                post("/auth/login") {
                    val b = body<LoginBody>() ?: return@post
                    val tokens = accounts.login(b.login, b.password)
                    if (tokens == null) call.respond(HttpStatusCode.Unauthorized, MessageBody("Неверный логин или пароль"))
                    else call.respond(tokenPair(tokens))
                }
                post("/auth/refresh") {
                    val b = body<RefreshBody>() ?: return@post
                    val tokens = accounts.refresh(b.refreshToken)
                    if (tokens == null) call.respond(HttpStatusCode.Unauthorized, MessageBody("Сессия истекла. Войдите заново"))
                    else call.respond(tokenPair(tokens))
                }
                post("/auth/forgot-password") {
                    val b = body<EmailBody>() ?: return@post
                    resetRequests += b.email
                    call.respond(buildJsonObject { })
                }
                put("/account/password") {
                    val account = bearerAccount(call.request)
                        ?: return@put call.respond(HttpStatusCode.Unauthorized, MessageBody("Требуется вход"))
                    val b = body<PasswordBody>() ?: return@put
                    if (b.password.trim().length < 4) return@put call.respond(HttpStatusCode.BadRequest, MessageBody("Пароль должен быть не короче 4 символов"))
                    account.password = b.password
                    call.respond(buildJsonObject { })
                }
                // licence stand-in: refuses whatever the code
                post("/activation/activate") { call.respondText("no") }
                post("/activation/check") { call.respondText("no") }
                post("/activation/end") {
                    call.respond(buildJsonObject { put("end", JsonNull); put("msg", JsonPrimitive("Код активации не найден")) })
                }
                // billing stand-in: unpaid unless a test called setPaid
                post("/activation/subscription") {
                    val account = bearerAccount(call.request)
                        ?: return@post call.respond(HttpStatusCode.Unauthorized, MessageBody("Требуется вход"))
                    val code = runCatching { call.receive<kotlinx.serialization.json.JsonObject>()["code"] }
                        .getOrNull()?.let { (it as? JsonPrimitive)?.content }.orEmpty()
                    val now = System.currentTimeMillis()
                    call.respond(
                        if (account.paid) SubscriptionBody("active", true, code, account.id, now + 30L * 24 * 3_600_000, now, "Подписка активна")
                        else SubscriptionBody("local_only", false, code, account.id, null, now, "Подписка не оплачена: данные хранятся только на этом устройстве"),
                    )
                }
                get("/app/version") {
                    val platform = call.request.queryParameters["platform"] ?: "android"
                    val v = version ?: VersionBody(platform, "1.0.4", 5, "http://127.0.0.1:$port/download/lanneren-1.0.4.apk", null)
                    call.respond(VersionBody(platform, v.versionName, v.versionCode, v.downloadUrl, v.releaseNotes))
                }
                // herd server replacement
                webSocket("/ws") {
                    val account = bearerAccount(call.request) ?: return@webSocket
                    realtime.serve(this, account.id)
                }
            }
        }
    }

    companion object {
        /** The app's base-URL setting (network/ApiConfig_android.kt). */
        const val BaseUrlProperty = "lanneren.api.baseUrl"
    }
}
