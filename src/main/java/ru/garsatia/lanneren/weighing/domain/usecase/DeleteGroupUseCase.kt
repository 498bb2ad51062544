/*
 * Forwards the group name and the withContent flag unchanged to the repository's deleteGroup in a
 * single suspend call.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class DeleteGroupUseCase(private val repo: WeighingRepository) {
    suspend operator fun invoke(name: String, withContent: Boolean) =
        repo.deleteGroup(name, withContent)
}
