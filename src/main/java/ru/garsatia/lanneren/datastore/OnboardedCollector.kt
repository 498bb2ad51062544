/*
 * Maps each Preferences snapshot to the onboarded flag and hands it to the wrapped collector.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class OnboardedCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as false, so the flag is never null.
        collector.emit(value[AppDataStore.OnboardedKey] ?: false)
    }
}
