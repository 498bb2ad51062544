/*
 * Holds a subscription status reply that kotlinx.serialization decodes; status, syncEnabled, code
 * and serverTime must be present, while the other fields default to null when missing.
 */
package ru.garsatia.lanneren.activation.data.response

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionStatusResponse(
    val status: String,
    val syncEnabled: Boolean,
    val code: String,
    val accountId: String? = null,
    val validUntil: Long? = null,
    val serverTime: Long,
    val message: String? = null,
)
