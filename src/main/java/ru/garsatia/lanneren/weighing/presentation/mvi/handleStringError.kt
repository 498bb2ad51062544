package ru.garsatia.lanneren.weighing.presentation.mvi

import kotlinx.coroutines.flow.FlowCollector

// Upstream errors are swallowed and nothing is emitted.
internal suspend fun handleStringError(collector: FlowCollector<String>, e: Throwable) = Unit
