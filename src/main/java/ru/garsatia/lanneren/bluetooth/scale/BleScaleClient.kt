/*
 * Contract for a scale connection: connect and disconnect drive state, while readings deliver
 * parsed weights; AndroidBleScaleClient implements it over Android GATT.
 */
package ru.garsatia.lanneren.bluetooth.scale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * BLE-клиент весов: подключение к выбранному устройству и поток показаний.
 */
interface BleScaleClient {
    val state: StateFlow<ScaleConnectionState>

    /** Each emission holds the readings parsed from one notification. */
    val readings: Flow<List<ScaleReading>>

    suspend fun connect(deviceId: String)

    suspend fun disconnect()
}
