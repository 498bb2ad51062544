package ru.garsatia.lanneren.weighing.data.repository

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto

/**
 * Bound callable reference to [WeighingRepositoryImpl.markSynchronizationSuccessful].
 */
internal class WeighingRepositoryImplSyncPendingOperations5(receiver: Any?) : FunctionReferenceImpl(2, receiver, WeighingRepositoryImpl::class.java, "markSynchronizationSuccessful", "markSynchronizationSuccessful(Lru/garsatia/lanneren/weighing/data/dto/HerdSyncOperationDto;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (HerdSyncOperationDto) -> Unit {

    /**
     * Arity 2 is the operation plus the Continuation in the descriptor string. The receiver cast
     * is checked at each call, so a wrong receiver fails only here.
     */
    override suspend fun invoke(operation: HerdSyncOperationDto) = (receiver as WeighingRepositoryImpl).markSynchronizationSuccessful(operation)
}
