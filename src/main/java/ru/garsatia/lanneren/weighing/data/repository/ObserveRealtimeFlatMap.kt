/*
 * Maps the realtime-enabled value to a stream of refresh triggers. When the value is false, it
 * emits nothing. Otherwise it merges the farm and item realtime streams, debounces them, and wraps
 * the result in RefreshAfterSyncFlow.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge

import ru.garsatia.lanneren.network.herd.ItemsListRequest

class ObserveRealtimeFlatMap(
    private val repository: WeighingRepositoryImpl
) {
    /**
     * The cast fails on null or on a value that is not a Boolean.
     */
    suspend operator fun invoke(collector: FlowCollector<Unit>, realtimeEnabled: Any?) {
        // Farm and item events that arrive within REALTIME_REFRESH_DEBOUNCE_MILLIS of each other
        // yield one emission, and items are observed with a limit of 100.
        collector.emitAll(
            if (!(realtimeEnabled as Boolean)) emptyFlow()
            else RefreshAfterSyncFlow(
                merge(
                    FarmsRealtimeUnitFlow(repository.remote.observeFarms()),
                    ItemsRealtimeUnitFlow(repository.remote.observeItems(ItemsListRequest(limit = 100)))
                ).debounce(WeighingRepositoryImpl.REALTIME_REFRESH_DEBOUNCE_MILLIS),
                repository
            )
        )
    }
}
