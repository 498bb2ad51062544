/*
 * Passes the group name straight to the repository, with no check here for duplicate or blank
 * names.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class CreateGroupUseCase(private val repo: WeighingRepository) {
    suspend operator fun invoke(name: String) = repo.createGroup(name)
}
