/*
 * Presents a Preferences flow as a Boolean flow by collecting the source through
 * OnboardedCollector.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnboardedFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each source emission yields one Boolean, and repeated equal values are passed on
        // unchanged.
        source.collect(OnboardedCollector(collector))
    }
}
