/*
 * Serializable reply keyed by id; by default it reports success, type "result", and a JSON null
 * payload.
 */
package ru.garsatia.lanneren.network.ws

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

@Serializable
data class WsResult(
    val id: String,
    val type: String = "result",
    val ok: Boolean = true,
    val payload: JsonElement = JsonNull,
)
