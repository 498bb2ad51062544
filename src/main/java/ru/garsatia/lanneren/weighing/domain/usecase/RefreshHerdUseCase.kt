/*
 * Runs the weighing repository's refresh and returns nothing; any exception it throws is not
 * caught here.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class RefreshHerdUseCase(
    private val repo: WeighingRepository
) {
    suspend operator fun invoke() {
        repo.refresh()
    }
}
