/*
 * Fallback scanner whose state stays Unsupported with a fixed message; start and stop do nothing.
 */
package ru.garsatia.lanneren.bluetooth.scanner

import kotlinx.coroutines.flow.MutableStateFlow

class NoOpBluetoothScanner : BluetoothScanner {
    override val state = MutableStateFlow(
        BluetoothScannerState(
            status = BluetoothScannerStatus.Unsupported,
            message = "BLE доступен только на Android",
        ),
    )

    override suspend fun start() = Unit

    override suspend fun stop() = Unit
}
