/*
 * Returns ActivationRepository.getEnd unchanged; a null from the repository passes through to the
 * caller with no default substituted.
 */
package ru.garsatia.lanneren.activation.domain.usecase

import ru.garsatia.lanneren.activation.domain.entity.ActivationEndEntity
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository

class GetActivationEndUseCaseImpl(
    private val repository: ActivationRepository
) : GetActivationEndUseCase {
    override suspend fun invoke(): ActivationEndEntity? = repository.getEnd()
}
