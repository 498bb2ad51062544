/*
 * Turns each items realtime event into one Unit for a wrapped collector.
 */
package ru.garsatia.lanneren.weighing.data.repository

import ru.garsatia.lanneren.network.herd.ItemsRealtimeEvent

internal class ItemsRealtimeUnitCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Unit>,
) : kotlinx.coroutines.flow.FlowCollector<ItemsRealtimeEvent> {
    override suspend fun emit(value: ItemsRealtimeEvent) {
        // The event value is dropped, so downstream only learns that an event arrived.
        collector.emit(Unit)
    }
}
