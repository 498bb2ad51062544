/*
 * Maps every realtime socket event to a farms event that carries only the event name and drops its
 * payload.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.garsatia.lanneren.network.ws.RealtimeWsEvent

fun Flow<RealtimeWsEvent>.observeFarms(): Flow<FarmsRealtimeEvent> = flow {
    collect { event ->
        emit(FarmsRealtimeEvent(event.name))
    }
}
