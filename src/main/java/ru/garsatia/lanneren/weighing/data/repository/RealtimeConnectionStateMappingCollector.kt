/*
 * Converts network-layer realtime connection statuses into the domain's connection states.
 * RealtimeConnectionStateMappedFlow creates one of these per collection and sends every upstream
 * status through emit, which passes the converted value to the wrapped collector.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.network.ws.RealtimeConnectionStatus
import ru.garsatia.lanneren.weighing.domain.entity.RealtimeConnectionStateEntity

/**
 * [FlowCollector] that maps each received value and emits it to [downstream].
 * The operation is _intermediate_ and _stateless_.
 */
class RealtimeConnectionStateMappingCollector(
    private val downstream: FlowCollector<RealtimeConnectionStateEntity>,
) : FlowCollector<RealtimeConnectionStatus> {

    /**
     * Used as an expression, this when must cover every status. A new RealtimeConnectionStatus
     * value without a branch stops compiling instead of being dropped. Emit suspends until
     * downstream accepts the value.
     */
    override suspend fun emit(value: RealtimeConnectionStatus) = downstream.emit(
        when (value) {
            // Each status maps to the entity value of the same name, so no state is merged or
            // dropped.
            RealtimeConnectionStatus.Disconnected -> RealtimeConnectionStateEntity.Disconnected
            RealtimeConnectionStatus.Connecting -> RealtimeConnectionStateEntity.Connecting
            RealtimeConnectionStatus.Connected -> RealtimeConnectionStateEntity.Connected
            RealtimeConnectionStatus.Reconnecting -> RealtimeConnectionStateEntity.Reconnecting
        },
    )
}
