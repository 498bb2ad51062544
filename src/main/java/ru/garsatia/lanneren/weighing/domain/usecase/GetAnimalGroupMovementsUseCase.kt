package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.entity.GroupMovementEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class GetAnimalGroupMovementsUseCase(
    private val repo: WeighingRepository,
) {
    /**
     * The tag number goes to the repository unchanged, and the repository decides what a blank one
     * means.
     */
    suspend operator fun invoke(tagNumber: String): List<GroupMovementEntity> =
        repo.getGroupMovements(tagNumber)
}
