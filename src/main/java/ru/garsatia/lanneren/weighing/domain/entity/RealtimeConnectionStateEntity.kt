/*
 * Names four realtime connection states, including separate connecting and reconnecting phases.
 */
package ru.garsatia.lanneren.weighing.domain.entity

enum class RealtimeConnectionStateEntity {
    Disconnected,
    Connecting,
    Connected,
    Reconnecting,
}
