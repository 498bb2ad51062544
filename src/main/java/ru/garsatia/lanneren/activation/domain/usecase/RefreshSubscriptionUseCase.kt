/*
 * Contract for a suspend refresh that returns the resulting subscription state.
 */
package ru.garsatia.lanneren.activation.domain.usecase

import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity

interface RefreshSubscriptionUseCase {
    suspend operator fun invoke(): SubscriptionStateEntity
}
