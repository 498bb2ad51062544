/*
 * Turns each farms realtime event into one Unit for a wrapped collector.
 */
package ru.garsatia.lanneren.weighing.data.repository

import ru.garsatia.lanneren.network.herd.FarmsRealtimeEvent

internal class FarmsRealtimeUnitCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Unit>,
) : kotlinx.coroutines.flow.FlowCollector<FarmsRealtimeEvent> {
    override suspend fun emit(value: FarmsRealtimeEvent) {
        // The event value is dropped, so downstream only learns that an event arrived.
        collector.emit(Unit)
    }
}
