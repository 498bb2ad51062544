/*
 * Exposes repository.session directly with no mapping or filtering, so nulls and every emitted
 * value reach collectors exactly as the repository produces them.
 */
package ru.garsatia.lanneren.activation.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.garsatia.lanneren.activation.domain.entity.ActivationSessionEntity
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository

class ObserveActivationSessionUseCaseImpl(
    private val repository: ActivationRepository
) : ObserveActivationSessionUseCase {
    override fun invoke(): Flow<ActivationSessionEntity?> = repository.session
}
