package ru.garsatia.lanneren.weighing.data.repository

import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto

/**
 * Bound callable reference to [WeighingRepositoryImpl.syncOperation].
 */
internal class SyncOperationReference(private val receiver: Any?) : suspend (HerdSyncOperationDto) -> Unit {

    /**
     * A receiver that is not WeighingRepositoryImpl fails only when invoked.
     */
    override suspend fun invoke(operation: HerdSyncOperationDto) = (receiver as WeighingRepositoryImpl).syncOperation(operation)
}
