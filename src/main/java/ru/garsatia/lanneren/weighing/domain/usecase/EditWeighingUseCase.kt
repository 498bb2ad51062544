/*
 * Editing a weighing here only means moving it to another group, with the id choosing which
 * weighing.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class EditWeighingUseCase(private val repo: WeighingRepository) {
    suspend operator fun invoke(id: String, group: String) =
        repo.updateWeighing(id, group)
}
