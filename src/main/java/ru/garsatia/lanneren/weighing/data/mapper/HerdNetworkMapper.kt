/*
 * Converts between herd network records and weighing entities. Incoming items become synced
 * entities with their type code, farm and timestamp decoded, and outgoing values are packed into
 * an upsert request. In both directions, timestamps travel as local wall-clock text in the
 * device's default time zone.
 */
package ru.garsatia.lanneren.weighing.data.mapper

import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import ru.garsatia.lanneren.network.herd.ItemDto
import ru.garsatia.lanneren.network.herd.ItemUpsertRequest
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

/**
 * Always marks the entity synced, since it comes from the server. diffKg is not in the item, so
 * callers supply it. A null or blank farm falls back to DEFAULT_GROUP.
 */
fun ItemDto.toWeighingEntity(diffKg: Double? = null): WeighingEntity =
    WeighingEntity(
        id = id,
        tagNumber = tagNumber,
        weightKg = weightKg,
        animalType = animalType.toAnimalType(),
        group = farm?.takeIf { it.isNotBlank() } ?: DEFAULT_GROUP,
        weighedAt = weighedAt.toEpochMillisOrZero(),
        diffKg = diffKg,
        isSynced = true,
        hasNotes = hasNotes,
    )

/**
 * The epoch-millisecond time is sent as local text, and the group travels as the farm field.
 */
fun weighingRequest(
    id: String,
    tagNumber: String,
    weightKg: Double,
    animalType: AnimalType,
    group: String,
    weighedAt: Long,
): ItemUpsertRequest = ItemUpsertRequest(
    id = id,
    tagNumber = tagNumber,
    weightKg = weightKg,
    weighedAt = weighedAt.toBackendDateTime(),
    animalType = animalType.toBackendAnimalType(),
    farm = group,
)

/**
 * These codes must match toAnimalType below so that a type survives a round trip.
 */
fun AnimalType.toBackendAnimalType(): Int = when (this) {
    AnimalType.Cow -> 1
    AnimalType.Horse -> 2
    AnimalType.Goat -> 3
}

/**
 * Any code other than 2 or 3, including unknown ones, decodes to Cow.
 */
private fun Int.toAnimalType(): AnimalType = when (this) {
    2 -> AnimalType.Horse
    3 -> AnimalType.Goat
    else -> AnimalType.Cow
}

/**
 * Drops milliseconds, so a time that is sent and read back loses its sub-second part.
 */
private fun Long.toBackendDateTime(): String {
    val value = Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.currentSystemDefault())
    return buildString {
        append(value.year.toString().padStart(4, '0'))
        append('-')
        append(value.month.number.toString().padStart(2, '0'))
        append('-')
        append(value.day.toString().padStart(2, '0'))
        append(' ')
        append(value.hour.toString().padStart(2, '0'))
        append(':')
        append(value.minute.toString().padStart(2, '0'))
        append(':')
        append(value.second.toString().padStart(2, '0'))
    }
}

// Parses "yyyy-MM-dd[ T]HH:mm:ss[.fff]" in the system time zone; missing parts fall back to defaults.
private fun String.toEpochMillisOrZero(): Long = runCatching {
    // Cutting at the first dot discards fractional seconds.
    val normalized = trim().replace('T', ' ').substringBefore(".")
    val parts = normalized.split(" ")
    val date = parts.getOrNull(0)?.split("-") ?: return@runCatching 0L
    // Without a time part, the result is local midnight.
    val time = parts.getOrNull(1)?.split(":") ?: emptyList()
    // Re-padding lets single-digit fields meet the strict form the parser needs. Out-of-range
    // values such as month 13 throw, and runCatching turns that into 0.
    LocalDateTime.parse(
        buildString {
            val year = date.getOrNull(0)?.toIntOrNull() ?: 1970
            append(year.toString().padStart(4, '0'))
            append('-')
            val month = date.getOrNull(1)?.toIntOrNull() ?: 1
            append(month.toString().padStart(2, '0'))
            append('-')
            val day = date.getOrNull(2)?.toIntOrNull() ?: 1
            append(day.toString().padStart(2, '0'))
            append('T')
            val hour = time.getOrNull(0)?.toIntOrNull() ?: 0
            append(hour.toString().padStart(2, '0'))
            append(':')
            val minute = time.getOrNull(1)?.toIntOrNull() ?: 0
            append(minute.toString().padStart(2, '0'))
            append(':')
            val second = time.getOrNull(2)?.toIntOrNull() ?: 0
            append(second.toString().padStart(2, '0'))
        },
    ).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
}.getOrDefault(0L)

private const val DEFAULT_GROUP = "Группа 1"
