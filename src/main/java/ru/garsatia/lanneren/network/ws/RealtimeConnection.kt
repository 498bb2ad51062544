/*
 * Realtime connection contract: an observable status flow plus suspending connect and disconnect.
 */
package ru.garsatia.lanneren.network.ws

import kotlinx.coroutines.flow.StateFlow

interface RealtimeConnection {
    val status: StateFlow<RealtimeConnectionStatus>

    suspend fun connect()

    suspend fun disconnect()
}
