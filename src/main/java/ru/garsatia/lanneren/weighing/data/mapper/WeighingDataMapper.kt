/*
 * Maps weighing entities to and from the storage DTO field by field.
 */
package ru.garsatia.lanneren.weighing.data.mapper

import ru.garsatia.lanneren.weighing.data.dto.WeighingDto
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

fun WeighingDto.toEntity() = WeighingEntity(
    id = id,
    tagNumber = tagNumber,
    weightKg = weightKg,
    animalType = AnimalType.entries.firstOrNull { it.name == animalType } ?: AnimalType.Cow,
    group = group,
    weighedAt = weighedAt,
    diffKg = diffKg,
    isSynced = isSynced,
    hasNotes = hasNotes,
)

/**
 * Writes the enum name, which toEntity reads back.
 */
fun WeighingEntity.toDto() = WeighingDto(
    id = id,
    tagNumber = tagNumber,
    weightKg = weightKg,
    animalType = animalType.name,
    group = group,
    weighedAt = weighedAt,
    diffKg = diffKg,
    isSynced = isSynced,
    hasNotes = hasNotes,
)
