/*
 * One server event delivered to a subscription flow: name and raw JSON.
 */
package ru.garsatia.lanneren.network.ws

import kotlinx.serialization.json.JsonElement

data class RealtimeWsEvent(
    val name: String,
    val payload: JsonElement,
)
