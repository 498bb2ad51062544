package ru.garsatia.lanneren.weighing.presentation.mvi

import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.weighing.domain.entity.ScaleReadingEntity

// Upstream errors are swallowed and nothing is emitted.
internal suspend fun handleScaleReadingError(collector: FlowCollector<ScaleReadingEntity>, e: Throwable) = Unit
