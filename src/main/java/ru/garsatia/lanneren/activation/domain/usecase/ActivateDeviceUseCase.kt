/*
 * Contract for activating with a code; as an operator invoke, callers write useCase(code).
 */
package ru.garsatia.lanneren.activation.domain.usecase

import ru.garsatia.lanneren.activation.domain.entity.ActivationEntity
import ru.garsatia.lanneren.common.Outcome

interface ActivateDeviceUseCase {
    suspend operator fun invoke(code: String): Outcome<ActivationEntity>
}
