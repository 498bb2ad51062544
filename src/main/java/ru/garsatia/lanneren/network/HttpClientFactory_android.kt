package ru.garsatia.lanneren.network

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp

/** Создаёт Android-клиент Ktor на движке OkHttp. */
internal fun httpClient(config: HttpClientConfig<*>.() -> Unit = {}): HttpClient =
    HttpClient(OkHttp) { config(this) }
