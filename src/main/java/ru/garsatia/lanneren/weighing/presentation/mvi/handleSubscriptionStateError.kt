package ru.garsatia.lanneren.weighing.presentation.mvi

import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity

// Upstream errors are swallowed and nothing is emitted.
internal suspend fun handleSubscriptionStateError(collector: FlowCollector<SubscriptionStateEntity>, e: Throwable) = Unit
