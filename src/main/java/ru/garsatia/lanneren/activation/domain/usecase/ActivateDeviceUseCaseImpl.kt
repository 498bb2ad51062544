/*
 * Passes the code unchanged to ActivationRepository.activate and returns its Outcome as is, so any
 * success or failure comes straight from the repository.
 */
package ru.garsatia.lanneren.activation.domain.usecase

import ru.garsatia.lanneren.activation.domain.entity.ActivationEntity
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository
import ru.garsatia.lanneren.common.Outcome

class ActivateDeviceUseCaseImpl(
    private val repository: ActivationRepository
) : ActivateDeviceUseCase {
    override suspend fun invoke(code: String): Outcome<ActivationEntity> = repository.activate(code)
}
