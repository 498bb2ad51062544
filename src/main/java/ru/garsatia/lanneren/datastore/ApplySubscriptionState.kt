package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applySubscriptionState(
    mode: String,
    validUntil: Long?,
    checkedAt: Long,
    message: String?
) {
    this[AppDataStore.subscriptionModeKey] = mode
    // Null removes the old expiry so a stale date cannot outlive the new mode.
    if (validUntil == null) {
        remove(AppDataStore.subscriptionValidUntilKey)
    } else {
        this[AppDataStore.subscriptionValidUntilKey] = validUntil
    }
    this[AppDataStore.subscriptionCheckedAtKey] = checkedAt
    // Blank messages are removed rather than stored.
    if (message.isNullOrBlank()) {
        remove(AppDataStore.subscriptionMessageKey)
    } else {
        this[AppDataStore.subscriptionMessageKey] = message
    }
}
