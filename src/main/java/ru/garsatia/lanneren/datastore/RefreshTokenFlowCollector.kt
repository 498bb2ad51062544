package ru.garsatia.lanneren.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector for observing the RefreshToken preference from a DataStore.
 *
 * @property downstream The downstream FlowCollector to emit the refresh token.
 */
class RefreshTokenFlowCollector(private val downstream: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    /**
     * Emits null when no token is stored; repeated values are not filtered out.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[AppDataStore.RefreshTokenKey])
    }
}
