package ru.garsatia.lanneren.weighing.presentation.mvi

import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.weighing.domain.entity.GroupEntity

// Upstream errors are swallowed and nothing is emitted.
internal suspend fun handleGroupsError(collector: FlowCollector<List<GroupEntity>>, e: Throwable) = Unit
