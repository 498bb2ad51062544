/*
 * Delegates to ActivationRepository.refreshSubscription and returns its state directly; whether
 * subscription collectors also see the update depends on the repository.
 */
package ru.garsatia.lanneren.activation.domain.usecase

import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository

class RefreshSubscriptionUseCaseImpl(
    private val repository: ActivationRepository
) : RefreshSubscriptionUseCase {
    override suspend fun invoke(): SubscriptionStateEntity = repository.refreshSubscription()
}
