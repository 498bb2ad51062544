/*
 * Persists activation state through AppDataStore. The session flow merges the stored code and
 * device UUID into one entity and re-emits when either changes. saveSession and clearSession write
 * or remove that pair and keep the onboarded flag in step with it.
 */
package ru.garsatia.lanneren.activation.data.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import ru.garsatia.lanneren.activation.domain.entity.ActivationSessionEntity
import ru.garsatia.lanneren.datastore.AppDataStore

class ActivationLocalDataSourceImpl(
    private val dataStore: AppDataStore,
) : ActivationLocalDataSource {

    // Emits null while either the activation code or the device UUID is missing.
    override val session: Flow<ActivationSessionEntity?> = combine(
        dataStore.activationCode,
        dataStore.deviceUuid,
    ) { code, uuid ->
        if (!code.isNullOrBlank() && !uuid.isNullOrBlank()) {
            ActivationSessionEntity(code = code, deviceUuid = uuid)
        } else {
            null
        }
    }

    @OptIn(ExperimentalUuidApi::class)
    override suspend fun getOrCreateDeviceUuid(): String {
        val existing = dataStore.deviceUuid.first()
        if (!existing.isNullOrBlank()) return existing

        // The new UUID is stored, so later calls return this same value.
        val newUuid = Uuid.random().toString()
        dataStore.setDeviceUuid(newUuid)
        return newUuid
    }

    override suspend fun saveSession(entity: ActivationSessionEntity) {
        dataStore.setActivationSession(entity.code, entity.deviceUuid)
        // This runs after the session write, so a failed write leaves the onboarded flag
        // unchanged.
        dataStore.setOnboarded(true)
    }

    override suspend fun clearSession() {
        dataStore.clearActivationSession()
        dataStore.setOnboarded(false)
    }
}
