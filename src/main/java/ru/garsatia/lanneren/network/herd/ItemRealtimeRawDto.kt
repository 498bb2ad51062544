package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

/**
 * Взвешивание в realtime-событии; для removed сервер может прислать только id.
 */
@Serializable
data class ItemRealtimeRawDto(
    val id: String,
    val tagNumber: String = "",
    val weightKg: Double = 0.0,
    val weighedAt: String = "",
    val animalType: Int = 1,
    val farm: String? = null,
    val note: String? = null,
    val hasNotes: Boolean = false,
) {
    /** The time goes on as ISO local date-time ("yyyy-MM-ddTHH:mm:ss"), which the mapper reads. */
    fun toIso(): ItemDto =
        ItemDto(id, tagNumber, weightKg, weighedAt.trim().replace(' ', 'T'), animalType, farm, note, hasNotes)
}
