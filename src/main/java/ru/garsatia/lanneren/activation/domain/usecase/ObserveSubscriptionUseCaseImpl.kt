/*
 * Exposes repository.subscription with no mapping; getting the flow does not itself call
 * refreshSubscription, which is a separate use case.
 */
package ru.garsatia.lanneren.activation.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository

class ObserveSubscriptionUseCaseImpl(
    private val repository: ActivationRepository
) : ObserveSubscriptionUseCase {
    override fun invoke(): Flow<SubscriptionStateEntity> = repository.subscription
}
