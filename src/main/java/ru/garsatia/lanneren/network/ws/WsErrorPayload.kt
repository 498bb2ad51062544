/*
 * Serializable code-and-message pair nested as the error field of WsError.
 */
package ru.garsatia.lanneren.network.ws

import kotlinx.serialization.Serializable

@Serializable
data class WsErrorPayload(
    val code: String,
    val message: String,
)
