/*
 * Returns the repository's realtime flow unchanged; its Unit values mark an update and carry no
 * data.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import kotlinx.coroutines.flow.Flow

import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

/**
 * UseCase для наблюдения за realtime-обновлениями «стада».
 */
class ObserveRealtimeHerdUseCase(
    private val repo: WeighingRepository
) {
    operator fun invoke(): Flow<Unit> = repo.observeRealtime()
}
