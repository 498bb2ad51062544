/*
 * Serializable websocket event tied to a subscription id, carrying an arbitrary JSON payload that
 * defaults to JsonNull.
 */
package ru.garsatia.lanneren.network.ws

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

@Serializable
data class WsEvent(
    val subscriptionId: String,
    val type: String = "event",
    val name: String,
    val payload: JsonElement = JsonNull,
)
