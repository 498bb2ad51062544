/*
 * Writes a subscription state into mutable preferences only while the stored user id still equals
 * the expected one. It sets mode and check time, sets or clears expiry and message, and then marks
 * success in a shared boolean reference that the caller reads after the edit.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

internal class AppDataStoreSetSubscriptionStateIfUser2(
    private val expectedUserId: String,
    private val mode: String,
    private val validUntil: Long?,
    private val checkedAt: Long,
    private val message: String?,
    private val updated: Ref.BooleanRef,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Only write the subscription state if it still belongs to the stored user
        if (preferences[AppDataStore.UserIdKey] != expectedUserId) return@invoke
        preferences[AppDataStore.SubscriptionModeKey] = mode
        if (validUntil == null) {
            // A null expiry deletes the key, so no earlier expiry survives.
            preferences.remove(AppDataStore.SubscriptionValidUntilKey)
        } else {
            preferences[AppDataStore.SubscriptionValidUntilKey] = validUntil
        }
        preferences[AppDataStore.SubscriptionCheckedAtKey] = checkedAt
        if (message.isNullOrBlank()) {
            preferences.remove(AppDataStore.SubscriptionMessageKey)
        } else {
            preferences[AppDataStore.SubscriptionMessageKey] = message
        }
        updated.element = true
    }
}
