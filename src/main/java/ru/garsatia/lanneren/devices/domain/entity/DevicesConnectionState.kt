/*
 * Models the overall scan-and-connect status as a closed set of states: Connecting and Connected
 * carry a device id, and Error carries a message.
 */
package ru.garsatia.lanneren.devices.domain.entity

sealed interface DevicesConnectionState {
    data object Idle : DevicesConnectionState
    data object Scanning : DevicesConnectionState
    data class Connecting(val deviceId: String) : DevicesConnectionState
    data class Connected(val deviceId: String) : DevicesConnectionState
    data object Disconnected : DevicesConnectionState
    data class Error(val message: String) : DevicesConnectionState
}
