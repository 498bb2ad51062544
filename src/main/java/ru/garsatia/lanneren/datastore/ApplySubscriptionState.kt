/*
 * Records the outcome of a subscription check: mode and check time are always written, while
 * expiry and message are removed when absent so values from an earlier check cannot survive.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applySubscriptionState(
    mode: String,
    validUntil: Long?,
    checkedAt: Long,
    message: String?
) {
    this[AppDataStore.SubscriptionModeKey] = mode
    if (validUntil == null) {
        remove(AppDataStore.SubscriptionValidUntilKey)
    } else {
        this[AppDataStore.SubscriptionValidUntilKey] = validUntil
    }
    this[AppDataStore.SubscriptionCheckedAtKey] = checkedAt
    // A blank message clears the key just as null does.
    if (message.isNullOrBlank()) {
        remove(AppDataStore.SubscriptionMessageKey)
    } else {
        this[AppDataStore.SubscriptionMessageKey] = message
    }
}
