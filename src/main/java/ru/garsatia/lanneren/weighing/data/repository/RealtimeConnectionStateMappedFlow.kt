package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.network.ws.RealtimeConnectionStatus
import ru.garsatia.lanneren.weighing.domain.entity.RealtimeConnectionStateEntity

/**
 * [Flow] that maps values emitted by the original flow [upstream].
 * The operation is _intermediate_ and _stateless_.
 */
class RealtimeConnectionStateMappedFlow(
    private val upstream: Flow<RealtimeConnectionStatus>,
) : Flow<RealtimeConnectionStateEntity> {

    /**
     * Each collection wraps the collector anew, so no mapping state is shared between collectors,
     * and every collect runs the upstream again.
     */
    override suspend fun collect(collector: FlowCollector<RealtimeConnectionStateEntity>) = upstream.collect(RealtimeConnectionStateMappingCollector(collector))
}
