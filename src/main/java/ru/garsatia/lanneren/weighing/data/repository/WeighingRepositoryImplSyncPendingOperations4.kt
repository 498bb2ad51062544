package ru.garsatia.lanneren.weighing.data.repository

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto

/**
 * Bound callable reference to [WeighingRepositoryImpl.syncOperation].
 */
internal class WeighingRepositoryImplSyncPendingOperations4(receiver: Any?) : FunctionReferenceImpl(2, receiver, WeighingRepositoryImpl::class.java, "syncOperation", "syncOperation(Lru/garsatia/lanneren/weighing/data/dto/HerdSyncOperationDto;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (HerdSyncOperationDto) -> Unit {

    /**
     * Arity 2 counts operation plus the Continuation named in the descriptor. A receiver that is
     * not WeighingRepositoryImpl fails only when invoked.
     */
    override suspend fun invoke(operation: HerdSyncOperationDto) = (receiver as WeighingRepositoryImpl).syncOperation(operation)
}
