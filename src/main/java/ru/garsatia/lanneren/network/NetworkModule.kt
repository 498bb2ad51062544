/*
 * Wires the network layer into Koin as singletons. One ApiConfig and one HttpClient are shared by
 * the app-version data source and the realtime WebSocket client. The herd data source talks to the
 * backend only through that realtime client. RealtimeConnection resolves to the same
 * RealtimeWsClient instance, so both types see one connection.
 */
package ru.garsatia.lanneren.network

import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.network.app.AppVersionRemoteDataSource
import ru.garsatia.lanneren.network.app.AppVersionRemoteDataSourceImpl
import ru.garsatia.lanneren.network.auth.AuthRefresher
import ru.garsatia.lanneren.network.auth.DataStoreTokenProvider
import ru.garsatia.lanneren.network.auth.TokenProvider
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSourceImpl
import ru.garsatia.lanneren.network.ws.RealtimeConnection
import ru.garsatia.lanneren.network.ws.RealtimeWsClient

/**
 * Регистрирует сетевой слой: [ApiConfig], [TokenProvider], Ktor [HttpClient] с ContentNegotiation +
 * Logging(sanitized) + WebSockets, [RealtimeWsClient] с опциональной инъекцией [AuthRefresher]
 * и remote data sources. Требует [AppDataStore] из другого модуля.
 */
val networkModule: Module = module {
    single<ApiConfig> { defaultApiConfig() }

    single<TokenProvider> {
        DataStoreTokenProvider(appDataStore = get<AppDataStore>())
    }

    single<HttpClient> {
        httpClient {
            // Non-2xx responses throw from the request call instead of being returned, so callers
            // receive HTTP failures as exceptions.
            expectSuccess = true

            install(ContentNegotiation) {
                json(
                    Json {
                        // Parsing is tolerant: unknown fields are skipped, and because
                        // explicitNulls is off, missing nullable fields decode as null and null
                        // properties are omitted when encoding.
                        ignoreUnknownKeys = true
                        isLenient = true
                        explicitNulls = false
                    },
                )
            }

            install(Logging) {
                logger = platformKtorLogger()
                level = LogLevel.HEADERS
                // HEADERS leaves bodies (passwords, tokens) out; the Authorization header value is
                // masked in Logcat.
                sanitizeHeader { header -> header == HttpHeaders.Authorization }
            }

            install(WebSockets) {
                // Sends a WebSocket ping every 20 seconds to keep the realtime connection from
                // idling out.
                pingIntervalMillis = 20_000
            }
        }
    }

    single<RealtimeWsClient> {
        // Any failure to resolve AuthRefresher becomes null, so the client is built without
        // refresh support when no module provides one.
        RealtimeWsClient(
            client = get<HttpClient>(),
            config = get<ApiConfig>(),
            tokenProvider = get<TokenProvider>(),
            authRefresher = runCatching { get<AuthRefresher>() }.getOrNull(),
        )
    }

    // Reuses the existing singleton rather than building a second client.
    single<RealtimeConnection> { get<RealtimeWsClient>() }

    // Проверка версии приложения.
    single<AppVersionRemoteDataSource> {
        AppVersionRemoteDataSourceImpl(client = get<HttpClient>(), apiConfig = get<ApiConfig>())
    }

    // Данные стада через RealtimeWsClient.
    single<HerdRemoteDataSource> {
        HerdRemoteDataSourceImpl(ws = get<RealtimeWsClient>())
    }
}
