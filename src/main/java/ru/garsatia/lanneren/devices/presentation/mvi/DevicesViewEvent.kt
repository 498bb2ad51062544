/*
 * Events of the devices screen: the scan button and the scan start after permission, dismissing an
 * error, and per-device clicks, retries and connects after permission, each carrying the device
 * id.
 */
package ru.garsatia.lanneren.devices.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewEvent

/**
 * Действия пользователя на экране устройств.
 */
sealed interface DevicesViewEvent : ViewEvent {
    /** Scan permission granted: the scan itself starts. */
    data object StartScan : DevicesViewEvent
    data object ScanClicked : DevicesViewEvent
    data object DismissErrorClicked : DevicesViewEvent
    data class DeviceClicked(val id: String) : DevicesViewEvent
    data class RetryClicked(val id: String) : DevicesViewEvent
    /** Connect permission granted after a retry: connect to this device. */
    data class PermissionGrantedConnect(val id: String) : DevicesViewEvent
}
