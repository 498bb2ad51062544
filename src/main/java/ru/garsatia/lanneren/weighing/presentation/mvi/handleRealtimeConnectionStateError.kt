package ru.garsatia.lanneren.weighing.presentation.mvi

import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.weighing.domain.entity.RealtimeConnectionStateEntity

// Upstream errors are swallowed and nothing is emitted.
internal suspend fun handleRealtimeConnectionStateError(collector: FlowCollector<RealtimeConnectionStateEntity>, e: Throwable) = Unit
