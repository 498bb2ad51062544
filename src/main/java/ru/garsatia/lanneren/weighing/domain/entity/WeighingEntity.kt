package ru.garsatia.lanneren.weighing.domain.entity

/** Сессия взвешивания одного животного. */
data class WeighingEntity(
    val id: String,
    val tagNumber: String,
    val weightKg: Double,
    val animalType: AnimalType,
    val group: String,
    /** Unix ms — время взвешивания. */
    val weighedAt: Long,
    /** Привес в кг сравнительно с предыдущим взвешиванием. Null если первое. */
    val diffKg: Double?,
    val hasNotes: Boolean = false,
    val isSynced: Boolean = true,
)
