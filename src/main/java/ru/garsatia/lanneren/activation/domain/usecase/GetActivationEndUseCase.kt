/*
 * Contract returning an ActivationEndEntity, or null, via operator invoke.
 */
package ru.garsatia.lanneren.activation.domain.usecase

import ru.garsatia.lanneren.activation.domain.entity.ActivationEndEntity

interface GetActivationEndUseCase {
    suspend operator fun invoke(): ActivationEndEntity?
}
