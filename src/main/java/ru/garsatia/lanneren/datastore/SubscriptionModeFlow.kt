/*
 * Exposes the subscription mode as a flow of nullable strings by collecting the preferences flow
 * through SubscriptionModeCollector.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionModeFlow(
    private val flow: Flow<Preferences>,
) : Flow<String?> {

    override suspend fun collect(
        collector: FlowCollector<String?>,
    ) {
        // Every preferences emission yields a value, so changes to other keys repeat the same
        // mode.
        flow.collect(SubscriptionModeCollector(collector))
    }
}
