/*
 * Maps each preferences snapshot to its subscription expiry and forwards it downstream; a missing
 * key emits null, so absence reaches collectors too.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class AppDataStoreSpecialInlinedMap10Collector<T>(
    private val downstream: FlowCollector<Long?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val it = value[AppDataStore.SubscriptionValidUntilKey]
        downstream.emit(it)
    }
}
