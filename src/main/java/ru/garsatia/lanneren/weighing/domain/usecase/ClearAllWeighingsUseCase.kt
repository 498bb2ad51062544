/*
 * Delegates straight to the repository's clearAll and adds no checks or confirmation of its own.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class ClearAllWeighingsUseCase(private val repo: WeighingRepository) {
    suspend operator fun invoke() = repo.clearAll()
}
