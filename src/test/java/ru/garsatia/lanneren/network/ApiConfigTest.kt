/*
 * Checks that defaultApiConfig reads the lanneren.api.baseUrl system property: the trailing slash
 * is dropped from the HTTP base, and the WebSocket URL uses ws with /ws appended. Without the
 * property the built-in production host is used over wss.
 */
package ru.garsatia.lanneren.network

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiConfigTest {
    @After
    fun clear() {
        // System properties outlive a test, so the setting is cleared to keep it from steering the
        // default case.
        System.clearProperty("lanneren.api.baseUrl")
    }

    @Test
    fun baseUrlSettingPointsHttpAndWebSocketAtThatHost() {
        System.setProperty("lanneren.api.baseUrl", "http://127.0.0.1:8123/api/v1/")

        val config = defaultApiConfig()

        assertEquals("http://127.0.0.1:8123/api/v1", config.baseUrl)
        assertEquals("ws://127.0.0.1:8123/api/v1/ws", config.webSocketUrl)
    }

    @Test
    fun withoutSettingTheProductionHostIsUsed() {
        assertEquals("wss://api.farm-backend.example/api/v1/ws", defaultApiConfig().webSocketUrl)
    }
}
