/*
 * Makes each Unit signal first push pending operations and refresh the remote snapshot, then pass
 * the signal on.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.Flow

internal class RefreshAfterSyncFlow(
    private val source: Flow<Unit>,
    private val repository: WeighingRepositoryImpl,
) : Flow<Unit> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Unit>) {
        // If either repository call throws, the exception leaves collect and that signal is not
        // emitted.
        source.collect(RefreshAfterSyncCollector(collector, repository))
    }
}
