/*
 * Contract for on-device activation storage: an observable session, a persistent device UUID, and
 * saving and clearing the session.
 */
package ru.garsatia.lanneren.activation.data.datasource

import kotlinx.coroutines.flow.Flow
import ru.garsatia.lanneren.activation.domain.entity.ActivationSessionEntity

interface ActivationLocalDataSource {
    val session: Flow<ActivationSessionEntity?>
    suspend fun getOrCreateDeviceUuid(): String
    suspend fun saveSession(session: ActivationSessionEntity)
    suspend fun clearSession()
}
