/*
 * Downstream adapter for AccessTokenFlow: each Preferences snapshot it receives is passed on as
 * just the access token value.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class AccessTokenFlowCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    /**
     * Maps each snapshot to its access token, or null when unset.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[AppDataStore.AccessTokenKey])
    }
}
