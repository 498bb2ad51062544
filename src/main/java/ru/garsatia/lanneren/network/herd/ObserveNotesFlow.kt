/*
 * Turns realtime socket events into notes events: a snapshot event is decoded into a full notes
 * response, and any other event name only signals a change.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.garsatia.lanneren.network.ws.RealtimeWsEvent
import ru.garsatia.lanneren.network.ws.wsJson

fun Flow<RealtimeWsEvent>.observeNotes(): Flow<NotesRealtimeEvent> = flow {
    collect { event ->
        when (event.name) {
            "notes.snapshot" -> {
                // A payload that doesn't fit NotesResponse throws here, which ends the collected
                // flow.
                val payload = wsJson.decodeFromJsonElement(NotesResponse.serializer(), event.payload)
                emit(NotesRealtimeEvent.Snapshot(payload))
            }

            else -> emit(NotesRealtimeEvent.Changed)
        }
    }
}
