/*
 * Wraps the DataStore preferences flow as a flow of the access token, collecting upstream through
 * an AccessTokenFlowCollector that maps each snapshot.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits once per upstream snapshot, so the same token repeats when other keys change.
 */
class AccessTokenFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            AccessTokenFlowCollector(collector)
        )
    }
}
