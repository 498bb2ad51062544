/*
 * Turns a preferences flow into a flow of the stored subscription expiry, collecting upstream anew
 * on each collect and mapping every snapshot through the matching collector.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppDataStoreSpecialInlinedMap10(
    private val upstream: Flow<Preferences>,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(
            AppDataStoreSpecialInlinedMap10Collector<Any?>(collector)
        )
    }
}
