/*
 * Exposes items realtime events as a Flow of Unit, with one signal per event.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.Flow

import ru.garsatia.lanneren.network.herd.ItemsRealtimeEvent

internal class ItemsRealtimeUnitFlow(
    private val source: Flow<ItemsRealtimeEvent>,
) : Flow<Unit> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Unit>) {
        // Every collect call collects the source again, using a fresh adapter.
        source.collect(ItemsRealtimeUnitCollector(collector))
    }
}
