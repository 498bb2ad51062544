/*
 * Deletes one weighing by its id through the repository and does not check the id first.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class DeleteWeighingUseCase(private val repo: WeighingRepository) {
    suspend operator fun invoke(id: String) = repo.deleteWeighing(id)
}
