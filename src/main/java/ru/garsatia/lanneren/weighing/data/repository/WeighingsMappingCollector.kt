package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.weighing.data.dto.WeighingDto
import ru.garsatia.lanneren.weighing.data.mapper.toEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

/**
 * [FlowCollector] that maps each received value and emits it to [downstream].
 * The operation is _intermediate_ and _stateless_.
 */
class WeighingsMappingCollector(
    private val downstream: FlowCollector<List<WeighingEntity>>,
) : FlowCollector<List<WeighingDto>> {

    /**
     * Order and size are kept, and an empty list still emits an empty list. An exception from
     * toEntity ends this collection.
     */
    override suspend fun emit(value: List<WeighingDto>) = downstream.emit(value.map(WeighingDto::toEntity))
}
