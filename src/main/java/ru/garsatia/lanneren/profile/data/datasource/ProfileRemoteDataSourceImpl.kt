/*
 * Sends the password-change request as a JSON PUT to the account password path under the
 * configured base URL, adding a bearer token when one is stored.
 */
package ru.garsatia.lanneren.profile.data.datasource

import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import ru.garsatia.lanneren.network.ApiConfig
import ru.garsatia.lanneren.network.auth.TokenProvider
import ru.garsatia.lanneren.profile.data.request.SetPasswordRequest

class ProfileRemoteDataSourceImpl(
    private val client: HttpClient,
    private val apiConfig: ApiConfig,
    private val tokenProvider: TokenProvider,
) : ProfileRemoteDataSource {

    override suspend fun setPassword(request: SetPasswordRequest) {
        // A missing token set or access token yields an empty string rather than failing.
        val token = tokenProvider.loadTokens()?.accessToken.orEmpty()
        client.put("${apiConfig.baseUrl}/account/password") {
            contentType(ContentType.Application.Json)
            // Only a non-blank token adds the header; otherwise the request is sent without
            // authorization.
            if (token.isNotBlank()) {
                header(HttpHeaders.Authorization, "Bearer $token")
            }
            setBody(request)
        }
    }
}
