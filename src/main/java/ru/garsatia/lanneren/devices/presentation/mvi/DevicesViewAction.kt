/*
 * This sealed set of devices-screen actions lets a when over them cover every case without an else
 * branch.
 */
package ru.garsatia.lanneren.devices.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewAction

sealed interface DevicesViewAction : ViewAction {
    data class RequestBluetoothPermissionForConnect(val deviceId: String) : DevicesViewAction
    data object OnScanStarted : DevicesViewAction
    data object OnScanStopped : DevicesViewAction
    data object NavigateToWeighing : DevicesViewAction
}
