/*
 * Serializable websocket request keyed by id; unlike WsEvent, its type has no default and must be
 * given.
 */
package ru.garsatia.lanneren.network.ws

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

@Serializable
data class WsRequest(
    val id: String,
    val type: String,
    val name: String,
    val payload: JsonElement = JsonNull,
)
