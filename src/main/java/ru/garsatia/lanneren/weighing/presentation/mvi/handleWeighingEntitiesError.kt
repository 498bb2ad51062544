package ru.garsatia.lanneren.weighing.presentation.mvi

import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

// Upstream errors are swallowed and nothing is emitted.
internal suspend fun handleWeighingEntitiesError(collector: FlowCollector<List<WeighingEntity>>, e: Throwable) = Unit
