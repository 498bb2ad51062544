package ru.garsatia.lanneren.network.herd

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.garsatia.lanneren.network.ws.RealtimeWsEvent

/**
 * Any event emits the same Changed marker; name and payload ignored.
 */
fun Flow<RealtimeWsEvent>.observeItems(): Flow<ItemsRealtimeEvent.Changed> = flow {
    collect { event ->
        emit(ItemsRealtimeEvent.Changed)
    }
}
