/*
 * Gets the latest version over HTTP with Ktor. It sends a GET to baseUrl plus /app/version, passes
 * platform as a query parameter, and decodes the response body into AppVersionDto.
 */
package ru.garsatia.lanneren.network.app

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import ru.garsatia.lanneren.network.ApiConfig

class AppVersionRemoteDataSourceImpl(
    private val client: HttpClient,
    private val apiConfig: ApiConfig,
) : AppVersionRemoteDataSource {
    override suspend fun getLatest(platform: String): AppVersionDto {
        return client.get("${apiConfig.baseUrl}/app/version") {
            parameter("platform", platform)
        }.body()
    }
}
