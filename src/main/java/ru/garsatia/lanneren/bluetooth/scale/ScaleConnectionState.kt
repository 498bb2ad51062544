/*
 * Connection lifecycle of the scale as one sealed type: Idle before any attempt, Connecting during
 * one, Connected with the device id, Disconnected after a link ends, and Error with a message.
 */
package ru.garsatia.lanneren.bluetooth.scale

/**
 * Состояние подключения к весам.
 */
sealed interface ScaleConnectionState {
    data object Idle : ScaleConnectionState
    data object Connecting : ScaleConnectionState
    data class Connected(val deviceId: String) : ScaleConnectionState
    data object Disconnected : ScaleConnectionState
    /**
     * Not a data class: every failed attempt is a new value, so a retry that fails with the same
     * message still reaches collectors that missed the Connecting in between.
     */
    class Error(val message: String) : ScaleConnectionState
}
