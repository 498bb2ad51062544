package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

import ru.garsatia.lanneren.network.herd.ItemsListRequest

class ObserveRealtimeFlatMap(
    private val repository: WeighingRepositoryImpl
) {
    /**
     * realtimeEnabled must be a Boolean; null or any other type makes the cast throw.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, realtimeEnabled: Any?) {
        collector.emitAll(
            if (!(realtimeEnabled as Boolean)) emptyFlow()
            else ObserveRealtimeRefreshFlow(
                merge(
                    repository.remote.observeFarms().map { RealtimeRefresh.Farms },
                    repository.remote.observeItems(ItemsListRequest(size = 100)).map { RealtimeRefresh.Items }
                ).debounce(250),
                repository
            )
        )
    }
}
