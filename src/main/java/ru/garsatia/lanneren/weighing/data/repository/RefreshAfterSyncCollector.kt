package ru.garsatia.lanneren.weighing.data.repository

// Pushes pending local operations and reloads the remote snapshot before passing each signal on.
internal class RefreshAfterSyncCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Unit>,
    private val repository: WeighingRepositoryImpl,
) : kotlinx.coroutines.flow.FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Pending operations go out before the reload; if either call throws, nothing is emitted.
        repository.syncPendingOperations()
        repository.refreshRemoteSnapshot()
        collector.emit(Unit)
    }
}
