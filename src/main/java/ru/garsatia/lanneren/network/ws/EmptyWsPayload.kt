/*
 * Serializable placeholder payload carrying one boolean field that defaults to true.
 */
package ru.garsatia.lanneren.network.ws

import kotlinx.serialization.Serializable

@Serializable
internal data class EmptyWsPayload(
    val empty: Boolean = true,
)
