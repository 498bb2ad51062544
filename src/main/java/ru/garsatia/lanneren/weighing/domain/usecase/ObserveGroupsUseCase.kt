/*
 * Returns the repository's flow of group lists as it is, with no filtering, mapping or collecting
 * done in this class.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import kotlinx.coroutines.flow.Flow

import ru.garsatia.lanneren.weighing.domain.entity.GroupEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

/**
 * UseCase для наблюдения за списком групп.
 */
class ObserveGroupsUseCase(
    private val repo: WeighingRepository
) {
    operator fun invoke(): Flow<List<GroupEntity>> = repo.observeGroups()
}
