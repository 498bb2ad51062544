/*
 * Payload of the unsubscribe frame, naming the subscription id to stop.
 */
package ru.garsatia.lanneren.network.ws

import kotlinx.serialization.Serializable

@Serializable
internal data class UnsubscribeWsPayload(
    val subscriptionId: String,
)
