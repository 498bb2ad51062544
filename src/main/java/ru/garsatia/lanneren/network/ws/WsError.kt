/*
 * Serializable error reply holding an id and payload, with type and ok defaulting to "error" and
 * false.
 */
package ru.garsatia.lanneren.network.ws

import kotlinx.serialization.Serializable

@Serializable
data class WsError(
    val id: String,
    val type: String = "error",
    val ok: Boolean = false,
    val error: WsErrorPayload,
)
