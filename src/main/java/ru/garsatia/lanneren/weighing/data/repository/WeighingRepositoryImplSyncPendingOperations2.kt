package ru.garsatia.lanneren.weighing.data.repository

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound callable reference to [WeighingRepositoryImpl.syncEnabled].
 */
internal class WeighingRepositoryImplSyncPendingOperations2(receiver: Any?) : FunctionReferenceImpl(1, receiver, WeighingRepositoryImpl::class.java, "syncEnabled", "syncEnabled(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend () -> Boolean {

    /**
     * Fails with ClassCastException here, not at construction, if receiver is not a
     * WeighingRepositoryImpl.
     */
    override suspend fun invoke(): Boolean = (receiver as WeighingRepositoryImpl).syncEnabled()
}
