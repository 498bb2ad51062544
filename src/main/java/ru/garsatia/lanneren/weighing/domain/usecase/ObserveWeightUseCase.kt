/*
 * Passes through the scale stream repository's flow of readings, one ScaleReadingEntity per
 * emission, with no buffering, filtering or mapping here.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import kotlinx.coroutines.flow.Flow

import ru.garsatia.lanneren.weighing.domain.entity.ScaleReadingEntity
import ru.garsatia.lanneren.weighing.domain.repository.ScaleStreamRepository

class ObserveWeightUseCase(
    private val repo: ScaleStreamRepository,
) {

    operator fun invoke(): Flow<ScaleReadingEntity> = repo.observeReading()
}
