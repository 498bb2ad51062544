package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

/**
 * Realtime-событие списка групп: важен сам факт изменения.
 */
@Serializable
data class FarmsRealtimeEvent(
    val name: String = "",
)
