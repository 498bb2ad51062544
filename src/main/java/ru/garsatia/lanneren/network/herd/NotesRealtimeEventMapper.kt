package ru.garsatia.lanneren.network.herd

import ru.garsatia.lanneren.network.ws.RealtimeWsEvent
import ru.garsatia.lanneren.network.ws.wsJson

/** notes.snapshot carries the whole NotesResponse; any other event name is a change. */
internal fun RealtimeWsEvent.toNotesRealtimeEvent(): NotesRealtimeEvent =
    when (name) {
        "notes.snapshot" -> NotesRealtimeEvent.Snapshot(wsJson.decodeFromJsonElement(NotesResponse.serializer(), payload))
        else -> NotesRealtimeEvent.Changed
    }
