/*
 * Snapshot of scanner status, found devices and an optional message; defaults give idle and empty.
 */
package ru.garsatia.lanneren.bluetooth.scanner

data class BluetoothScannerState(
    val status: BluetoothScannerStatus = BluetoothScannerStatus.Idle,
    val devices: List<DiscoveredDevice> = emptyList(),
    val message: String? = null,
)
