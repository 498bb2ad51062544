/*
 * Returns the weighing repository's flow of weighing lists unchanged, with no filtering or
 * ordering applied in this class.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import kotlinx.coroutines.flow.Flow

import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class ObserveWeighingsUseCase(
    private val repo: WeighingRepository
) {
    operator fun invoke(): Flow<List<WeighingEntity>> = repo.observeWeighings()
}
