/*
 * Hands the whole tag list to the repository in one call, and an empty list goes through as it is.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class DeleteAnimalsByTagUseCase(private val repo: WeighingRepository) {
    suspend operator fun invoke(tagNumbers: List<String>) = repo.deleteAnimalsByTag(tagNumbers)
}
