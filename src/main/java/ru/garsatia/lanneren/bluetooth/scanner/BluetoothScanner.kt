/*
 * Scanner contract: a state flow plus suspending start and stop.
 */
package ru.garsatia.lanneren.bluetooth.scanner

import kotlinx.coroutines.flow.StateFlow

interface BluetoothScanner {
    val state: StateFlow<BluetoothScannerState>

    suspend fun start()

    suspend fun stop()
}
