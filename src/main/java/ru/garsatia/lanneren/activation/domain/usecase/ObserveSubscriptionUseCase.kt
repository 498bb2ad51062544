/*
 * Contract for observing subscription state; unlike the session stream, its elements are never
 * null.
 */
package ru.garsatia.lanneren.activation.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity

interface ObserveSubscriptionUseCase {
    operator fun invoke(): Flow<SubscriptionStateEntity>
}
