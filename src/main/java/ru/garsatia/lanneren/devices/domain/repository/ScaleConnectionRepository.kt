/*
 * Contract between the device use cases and a scanning backend: discovered device lists arrive as
 * a plain Flow, while connection status is a StateFlow that always holds a current value.
 */
package ru.garsatia.lanneren.devices.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.garsatia.lanneren.devices.domain.entity.DevicesConnectionState
import ru.garsatia.lanneren.devices.domain.entity.ScaleDeviceEntity

interface ScaleConnectionRepository {
    val discovered: Flow<List<ScaleDeviceEntity>>
    val state: StateFlow<DevicesConnectionState>

    suspend fun startScan()
    suspend fun stopScan()
    suspend fun connect(deviceId: String): Result<Unit>
    suspend fun disconnect()
}
