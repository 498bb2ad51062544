/*
 * Forwards the repository's realtime connection-state flow unchanged; invoke does not suspend, so
 * a caller gets the flow at once and collects it itself.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import kotlinx.coroutines.flow.Flow

import ru.garsatia.lanneren.weighing.domain.entity.RealtimeConnectionStateEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

/**
 * UseCase для наблюдения за состоянием realtime-подключения.
 */
class ObserveRealtimeConnectionStateUseCase(
    private val repo: WeighingRepository
) {
    operator fun invoke(): Flow<RealtimeConnectionStateEntity> =
        repo.observeRealtimeConnectionState()
}
