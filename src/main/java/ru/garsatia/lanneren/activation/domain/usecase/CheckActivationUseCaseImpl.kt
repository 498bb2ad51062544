/*
 * Forwards to ActivationRepository.check with no extra logic, so the result and any thrown
 * exception come straight from the repository.
 */
package ru.garsatia.lanneren.activation.domain.usecase

import ru.garsatia.lanneren.activation.domain.entity.ActivationCheckResultEntity
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository

class CheckActivationUseCaseImpl(
    private val repository: ActivationRepository
) : CheckActivationUseCase {
    override suspend fun invoke(): ActivationCheckResultEntity = repository.check()
}
