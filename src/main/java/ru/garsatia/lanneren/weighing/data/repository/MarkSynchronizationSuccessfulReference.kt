package ru.garsatia.lanneren.weighing.data.repository

import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto

/**
 * Bound callable reference to [WeighingRepositoryImpl.markSynchronizationSuccessful].
 */
internal class MarkSynchronizationSuccessfulReference(private val receiver: Any?) : suspend (HerdSyncOperationDto) -> Unit {

    /**
     * The receiver cast is checked at each call, so a wrong receiver fails only here.
     */
    override suspend fun invoke(operation: HerdSyncOperationDto) = (receiver as WeighingRepositoryImpl).markSynchronizationSuccessful(operation)
}
