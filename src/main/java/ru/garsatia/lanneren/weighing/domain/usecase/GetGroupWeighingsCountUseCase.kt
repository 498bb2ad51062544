package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class GetGroupWeighingsCountUseCase(
    private val repo: WeighingRepository,
) {
    /**
     * Both filters are forwarded unchanged, and the count comes back as a Long.
     */
    suspend operator fun invoke(group: String, animalType: AnimalType): Long =
        repo.getGroupWeighingsCount(group, animalType)
}
