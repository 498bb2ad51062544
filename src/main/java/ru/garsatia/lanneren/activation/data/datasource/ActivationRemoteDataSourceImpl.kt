/*
 * Sends device-activation calls to the backend with Ktor, posting each request object as JSON to a
 * path under the configured base URL. The activate and check calls read the reply as text and
 * unwrap it when it is a JSON string literal, while end and subscription calls deserialize typed
 * responses. Only the subscription call carries a bearer token, which loadAccessToken takes from
 * stored token state and refreshes first when it is close to expiry.
 */
package ru.garsatia.lanneren.activation.data.datasource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

import kotlin.time.Clock

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

import ru.garsatia.lanneren.activation.data.request.ActivateDeviceRequest
import ru.garsatia.lanneren.activation.data.request.CheckActivationRequest
import ru.garsatia.lanneren.activation.data.request.EndActivationRequest
import ru.garsatia.lanneren.activation.data.request.SubscriptionStatusRequest
import ru.garsatia.lanneren.activation.data.response.ActivationEndResponse
import ru.garsatia.lanneren.activation.data.response.SubscriptionStatusResponse
import ru.garsatia.lanneren.network.ApiConfig
import ru.garsatia.lanneren.network.auth.AuthRefresher
import ru.garsatia.lanneren.network.auth.TokenProvider

class ActivationRemoteDataSourceImpl(
    private val client: HttpClient,
    private val apiConfig: ApiConfig,
    private val tokenProvider: TokenProvider,
    private val authRefresher: AuthRefresher
) : ActivationRemoteDataSource {
    override suspend fun activate(request: ActivateDeviceRequest): String {
        val raw: String = client.post("${apiConfig.baseUrl}/activation/activate") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()

        // The answer may be a JSON string literal; unwrap it, otherwise keep the raw text
        return runCatching { Json.decodeFromString(String.serializer(), raw) }.getOrDefault(raw)
    }

    override suspend fun check(request: CheckActivationRequest): String {
        val raw: String = client.post("${apiConfig.baseUrl}/activation/check") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()

        // The answer may be a JSON string literal; unwrap it, otherwise keep the raw text
        return runCatching { Json.decodeFromString(String.serializer(), raw) }.getOrDefault(raw)
    }

    /**
     * Unlike getSubscription, this call sends no Authorization header.
     */
    override suspend fun getEnd(request: EndActivationRequest): ActivationEndResponse =
        client.post("${apiConfig.baseUrl}/activation/end") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()

    override suspend fun getSubscription(request: SubscriptionStatusRequest): SubscriptionStatusResponse {
        // error throws IllegalStateException, so the request is never sent when no usable token
        // exists.
        val accessToken = loadAccessToken()
            ?: error("Access token is required to check subscription")

        return client.post("${apiConfig.baseUrl}/activation/subscription") {
            header(HttpHeaders.Authorization, "Bearer $accessToken")
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()
    }

    private suspend fun loadAccessToken(): String? {
        val state = tokenProvider.loadTokenState() ?: return null
        val expiresAt = state.accessExpiresAt
        // A missing expiry forces a refresh. Otherwise, when expiry is 100 s away, 100_000 <=
        // 120_000 and a refresh is attempted.
        val shouldRefresh = expiresAt == null ||
            (expiresAt - Clock.System.now().toEpochMilliseconds() <= TOKEN_REFRESH_LEEWAY_MS)

        if (shouldRefresh) {
            // A blank refresh token skips the refresher, and a null or blank renewed token is
            // treated as failure.
            val renewed = state.refreshToken
                .takeIf { it.isNotBlank() }
                ?.let { authRefresher.refresh(it) }
                ?.accessToken
                ?.takeIf { it.isNotBlank() }

            if (renewed != null) {
                return renewed
            }
        }

        // If the refresh is skipped or fails, the stored token is returned even when it is near or
        // past expiry; a blank one yields null.
        return state.accessToken.takeIf { it.isNotBlank() }
    }

    private companion object {
        /**
         * Two minutes in milliseconds, matching the epoch-millisecond units of accessExpiresAt and
         * the clock.
         */
        const val TOKEN_REFRESH_LEEWAY_MS = 120_000L
    }
}
