package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.weighing.data.dto.WeighingDto
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

/**
 * [Flow] that maps values emitted by the original flow [upstream].
 * The operation is _intermediate_ and _stateless_.
 */
class WeighingsMappedFlow(
    private val upstream: Flow<List<WeighingDto>>,
) : Flow<List<WeighingEntity>> {

    /**
     * Each collect builds a fresh mapping collector, so concurrent or repeated collectors never
     * share state, and upstream runs once per collection.
     */
    override suspend fun collect(collector: FlowCollector<List<WeighingEntity>>) = upstream.collect(WeighingsMappingCollector(collector))
}
