/*
 * Scanner statuses: idle, scanning, or why scanning cannot run.
 */
package ru.garsatia.lanneren.bluetooth.scanner

enum class BluetoothScannerStatus {
    Idle,
    Scanning,
    PermissionRequired,
    Unsupported,
    Error,
}
