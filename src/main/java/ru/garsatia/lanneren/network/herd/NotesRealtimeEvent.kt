/*
 * Separates a bare change signal from an event that carries a full notes response.
 */
package ru.garsatia.lanneren.network.herd

/**
 * Realtime-событие заметок.
 */
sealed interface NotesRealtimeEvent {
    data object Changed : NotesRealtimeEvent
    data class Snapshot(val response: NotesResponse) : NotesRealtimeEvent
}
