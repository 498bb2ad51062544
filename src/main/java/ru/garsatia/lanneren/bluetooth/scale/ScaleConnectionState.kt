package ru.garsatia.lanneren.bluetooth.scale

/**
 * Состояние подключения к весам.
 */
sealed interface ScaleConnectionState {
    data object Idle : ScaleConnectionState
    data object Connecting : ScaleConnectionState
    data class Connected(val deviceId: String) : ScaleConnectionState
    data object Disconnected : ScaleConnectionState
    data class Error(val message: String) : ScaleConnectionState
}
