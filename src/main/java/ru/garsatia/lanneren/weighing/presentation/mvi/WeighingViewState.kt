/*
 * Holds the weighing screen's state as a data class and derives display values from it on each
 * read. The derived properties recompute from weighings every time they are accessed. Changing
 * selectedAnimal, selectedGroup or lastScannedTag through copy therefore changes the filtered
 * list, the counts and the group navigation flags at once.
 */
package ru.garsatia.lanneren.weighing.presentation.mvi

import ru.garsatia.lanneren.activation.domain.entity.SubscriptionMode
import ru.garsatia.lanneren.common.mvi.ViewState
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.entity.RealtimeConnectionStateEntity
import ru.garsatia.lanneren.weighing.domain.entity.ScaleConnectionStatusEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingSessionState

data class WeighingViewState(
    val weightKg: Double = 0.0,
    val hasCandidate: Boolean = false,
    val scaleConnected: Boolean = false,
    val scaleConnectionStatus: ScaleConnectionStatusEntity = ScaleConnectionStatusEntity.Disconnected,
    val realtimeConnectionState: RealtimeConnectionStateEntity = RealtimeConnectionStateEntity.Disconnected,
    val subscriptionMode: SubscriptionMode = SubscriptionMode.Unknown,
    val selectedAnimal: AnimalType           = AnimalType.Cow,
    val selectedGroup: String?               = null,
    val selectedGroupWeighingsCount: Long?   = null,
    val tagInput: String                     = "",
    val lastScannedTag: String?              = null,
    val groups: List<String>                 = emptyList(),
    val weighings: List<WeighingEntity>      = emptyList(),
    val isExporting: Boolean                 = false,
    val sessionState: WeighingSessionState = WeighingSessionState.Idle,
    val candidateWeightKg: Double?           = null,
    val candidateConfidence: Double          = 0.0,
    val dialog: DialogState                  = DialogState.None,
) : ViewState {

    /**
     * Keeps the selected animal type, narrows by group and scanned tag only when those are
     * non-null, and sorts newest first by weighedAt; each read repeats the filter and sort.
     */
    val filteredWeighings: List<WeighingEntity> get() = weighings
        .filter {
            it.animalType == selectedAnimal &&
                    (selectedGroup    == null || it.group      == selectedGroup)                &&
                    (lastScannedTag   == null || it.tagNumber  == lastScannedTag)
        }
        .sortedByDescending { it.weighedAt }

    val totalCount: Int get() = filteredWeighings.size

    /**
     * Unlike filteredWeighings, this ignores lastScannedTag and returns 0 when no group is
     * selected. With group A and Cow selected, three A weighings of which one is another animal
     * give 2.
     */
    val selectedGroupLocalWeighingsCount: Long
        get() {
            val group = selectedGroup ?: return 0L
            return weighings.count {
                it.group == group && it.animalType == selectedAnimal
            }.toLong()
        }

    // Falls back to the first group when none is selected; never negative.
    val selectedGroupIndex: Int get() {
        // A selected group missing from groups, or an empty list, makes indexOf return -1, which
        // becomes 0.
        return groups.indexOf(selectedGroup ?: groups.firstOrNull()).coerceAtLeast(0)
    }

    val hasPrev: Boolean get() = selectedGroupIndex > 0
    /**
     * With empty groups, lastIndex is -1, so both hasPrev and hasNext are false.
     */
    val hasNext: Boolean get() = selectedGroupIndex < groups.lastIndex
}
