/*
 * Implements the authentication contract with a Ktor HttpClient. Each method posts its request
 * object as JSON to a fixed path appended to apiConfig.baseUrl.
 */
package ru.garsatia.lanneren.auth.data.datasource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

import ru.garsatia.lanneren.auth.data.request.ForgotPasswordRequest
import ru.garsatia.lanneren.auth.data.request.LoginRequest
import ru.garsatia.lanneren.auth.data.request.RefreshRequest
import ru.garsatia.lanneren.auth.data.request.RegisterRequest
import ru.garsatia.lanneren.auth.data.response.TokenPairResponse
import ru.garsatia.lanneren.network.ApiConfig

class AuthRemoteDataSourceImpl(
    private val client: HttpClient,
    private val apiConfig: ApiConfig,
) : AuthRemoteDataSource {

    /**
     * body() converts the response into TokenPairResponse, the type inferred from the return type.
     */
    override suspend fun login(request: LoginRequest): TokenPairResponse =
        client.post(apiConfig.baseUrl + "/auth/login") {
            // Declaring JSON tells the client how to serialize the object passed to setBody.
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()

    override suspend fun register(request: RegisterRequest): TokenPairResponse =
        client.post(apiConfig.baseUrl + "/auth/register") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()

    /**
     * Same shape as login, but it exchanges a RefreshRequest for a new token pair.
     */
    override suspend fun refresh(request: RefreshRequest): TokenPairResponse =
        client.post(apiConfig.baseUrl + "/auth/refresh") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()

    /**
     * The response is never read, so whatever the server returns is discarded.
     */
    override suspend fun forgotPassword(request: ForgotPasswordRequest) {
        client.post(apiConfig.baseUrl + "/auth/forgot-password") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
    }
}
