/*
 * Returns the repository's deletion summary for a named group, suspending while the repository
 * builds it; this class checks and changes nothing.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.entity.GroupDeletionSummary
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class GetGroupDeletionSummaryUseCase(
    private val repo: WeighingRepository,
) {
    /**
     * The group name is forwarded as given.
     */
    suspend operator fun invoke(name: String): GroupDeletionSummary =
        repo.getGroupDeletionSummary(name)
}
