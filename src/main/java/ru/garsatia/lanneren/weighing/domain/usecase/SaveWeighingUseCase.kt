/*
 * Records one weighing of a tagged animal: it trims and checks the group, rounds the weight to
 * three decimals, works out the change from the animal's latest stored weighing, stores the record
 * through the repository and returns the stored entity. The repository's weighings flow is read
 * twice: once before the insert to find the previous record, and once after it to get the saved
 * row back.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import kotlinx.coroutines.flow.first
import kotlin.time.Clock

import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class SaveWeighingUseCase(
    private val weighingRepo: WeighingRepository
) {

    suspend operator fun invoke(
        tag: String,
        weightKg: Double,
        animalType: AnimalType,
        group: String
    ): WeighingEntity {
        val normalizedGroup = group.trim()
        // A blank or whitespace-only group throws IllegalArgumentException before anything is read
        // or written.
        require(normalizedGroup.isNotBlank()) { "Группа не выбрана" }

        val timestamp = Clock.System.now().toEpochMilliseconds()
        // Most recent earlier weighing of the same animal (the list is newest first), used to
        // compute the weight delta
        val previous = weighingRepo.observeWeighings().first().firstOrNull { it.tagNumber == tag }
        val rounded = round3(weightKg)
        // This is null when the tag has no earlier record; otherwise, for example, 12.346 - 12.1
        // gives 0.246, which is rounded again to drop floating-point residue.
        val delta = previous?.let { round3(rounded - it.weightKg) }
        // The id joins the tag and the epoch-millisecond time, so a tag A17 saved at 1700 gives
        // A17_1700.
        val id = "${tag}_${timestamp}"

        weighingRepo.addWeighing(
            id = id,
            tagNumber = tag,
            weightKg = rounded,
            animalType = animalType,
            group = normalizedGroup,
            weighedAt = timestamp,
            diffKg = delta
        )

        // If the re-read flow does not yet contain the new id, an entity built from the same
        // values and marked unsynced is returned instead.
        return weighingRepo.observeWeighings().first().firstOrNull { it.id == id }
            ?: WeighingEntity(
                id = id,
                tagNumber = tag,
                weightKg = rounded,
                animalType = animalType,
                group = normalizedGroup,
                weighedAt = timestamp,
                diffKg = delta,
                isSynced = false
            )
    }

    /**
     * For example, 12.34567 becomes 12345.67, rounds to 12346 (ties go to the even integer) and
     * gives 12.346.
     */
    private fun round3(value: Double): Double =
        kotlin.math.round(value * 1000.0) / 1000.0
}
