/*
 * Contract for an activation check, called as useCase() through operator invoke.
 */
package ru.garsatia.lanneren.activation.domain.usecase

import ru.garsatia.lanneren.activation.domain.entity.ActivationCheckResultEntity

interface CheckActivationUseCase {
    suspend operator fun invoke(): ActivationCheckResultEntity
}
