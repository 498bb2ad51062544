/*
 * Serializable body with two required strings, code and uuid; decoding fails if either is missing.
 */
package ru.garsatia.lanneren.activation.data.request

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionStatusRequest(
    val code: String,
    val uuid: String,
)
