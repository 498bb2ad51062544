/*
 * Realtime item events decoded into four cases: a full list snapshot, one changed item, a removed
 * id, and any unrecognised event kept by name and raw JSON.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.json.JsonElement

/**
 * Realtime-событие взвешиваний по подписке items.subscribe.
 */
sealed interface ItemsRealtimeEvent {
    data class Snapshot(val response: ItemsResponse) : ItemsRealtimeEvent
    data class Changed(val item: ItemDto) : ItemsRealtimeEvent
    data class Removed(val id: String) : ItemsRealtimeEvent
    data class Unknown(val name: String, val payload: JsonElement) : ItemsRealtimeEvent
}
