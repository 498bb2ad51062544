/*
 * Declares the scale's data source: a Flow of readings, plus a connection flag and a fuller
 * connection status.
 */
package ru.garsatia.lanneren.weighing.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.garsatia.lanneren.weighing.domain.entity.ScaleConnectionStatusEntity
import ru.garsatia.lanneren.weighing.domain.entity.ScaleReadingEntity

interface ScaleStreamRepository {
    fun observeReading(): Flow<ScaleReadingEntity>
    /**
     * Both connection members are StateFlows, so a late subscriber still reads the current value
     * at once.
     */
    fun isConnected(): StateFlow<Boolean>

    /** Current connection status of the scale. */
    val connectionStatus: StateFlow<ScaleConnectionStatusEntity>
}
