/*
 * Turns the repository's sync-enabled check into a suspend function value that returns Boolean.
 */
package ru.garsatia.lanneren.weighing.data.repository

/**
 * Bound callable reference to [WeighingRepositoryImpl.syncEnabled].
 */
internal class SyncEnabledReference(private val receiver: Any?) : suspend () -> Boolean {

    /**
     * A receiver that is not a WeighingRepositoryImpl throws ClassCastException here, at call
     * time.
     */
    override suspend fun invoke(): Boolean = (receiver as WeighingRepositoryImpl).syncEnabled()
}
