/*
 * Subscription snapshot whose optional fields default to null.
 */
package ru.garsatia.lanneren.activation.domain.entity

data class SubscriptionStateEntity(
    val mode: SubscriptionMode,
    val validUntil: Long? = null,
    val checkedAt: Long? = null,
    val message: String? = null,
) {
    /**
     * Recomputed on each read; true only while mode is Active.
     */
    val syncEnabled: Boolean get() = mode == SubscriptionMode.Active
}
