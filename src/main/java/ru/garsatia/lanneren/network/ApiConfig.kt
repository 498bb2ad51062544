package ru.garsatia.lanneren.network

/**
 * Настройки подключения к backend из platform-слоя: базовый HTTP URL и WebSocket URL.
 *
 * @property baseUrl Базовый HTTP API URL backend.
 * @property webSocketUrl WebSocket RT endpoint текущего backend API.
 */
data class ApiConfig(
    val baseUrl: String,
    val webSocketUrl: String,
)
