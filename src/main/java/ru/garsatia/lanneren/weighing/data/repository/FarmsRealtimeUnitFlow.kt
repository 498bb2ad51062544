/*
 * Exposes farms realtime events as a Flow of Unit, with one signal per event.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.Flow

import ru.garsatia.lanneren.network.herd.FarmsRealtimeEvent

internal class FarmsRealtimeUnitFlow(
    private val source: Flow<FarmsRealtimeEvent>,
) : Flow<Unit> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Unit>) {
        // Every collect call collects the source again, using a fresh adapter.
        source.collect(FarmsRealtimeUnitCollector(collector))
    }
}
