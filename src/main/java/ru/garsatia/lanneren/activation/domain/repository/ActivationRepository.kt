/*
 * Declares the activation contract that the use cases here delegate to: two observable streams for
 * session and subscription state, plus suspend calls to query, activate, check and clear.
 */
package ru.garsatia.lanneren.activation.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.garsatia.lanneren.activation.domain.entity.ActivationCheckResultEntity
import ru.garsatia.lanneren.activation.domain.entity.ActivationEndEntity
import ru.garsatia.lanneren.activation.domain.entity.ActivationEntity
import ru.garsatia.lanneren.activation.domain.entity.ActivationSessionEntity
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity
import ru.garsatia.lanneren.common.Outcome

interface ActivationRepository {
    /**
     * The element type is nullable, so collectors must handle a null session value.
     */
    val session: Flow<ActivationSessionEntity?>
    val subscription: Flow<SubscriptionStateEntity>
    suspend fun getEnd(): ActivationEndEntity?
    suspend fun refreshSubscription(): SubscriptionStateEntity
    suspend fun activate(code: String): Outcome<ActivationEntity>
    suspend fun check(): ActivationCheckResultEntity
    suspend fun clearSession()
}
