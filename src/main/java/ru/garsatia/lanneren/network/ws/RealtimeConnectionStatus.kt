/*
 * Four lifecycle states that a realtime connection reports through its status flow.
 */
package ru.garsatia.lanneren.network.ws

enum class RealtimeConnectionStatus {
    Disconnected,
    Connecting,
    Connected,
    Reconnecting,
}
