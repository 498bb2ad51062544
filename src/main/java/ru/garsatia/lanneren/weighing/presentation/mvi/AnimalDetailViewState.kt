package ru.garsatia.lanneren.weighing.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewState
import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity
import ru.garsatia.lanneren.weighing.domain.entity.GroupMovementEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

/**
 * Состояние экрана истории животного.
 * Явно содержит поля формы ([noteText], [selectedMoveGroup]), флаги загрузки
 * ([sendingNote], [moving]) и управление диалогом ([deleteWeighingId],
 * [deletingWeighingId]).
 *
 * Performance notes:
 * • [canSendNote] и [canMove] — computed properties, вычисляются при каждом обращении.
 * • [deleteCandidate] — одиночный lookup по id (не создаёт промежуточный список).
 * • [availableMoveGroups] — computed из уже загруженных [groups] и текущего
 *   [animal]; не делает дополнительных запросов.
 */
data class AnimalDetailViewState(
    // ── Данные ────────────────────────────────────────────────────────────────
    val displayedWeighingId: String?          = null,
    val animal: WeighingEntity?               = null,
    val animalWeighings: List<WeighingEntity> = emptyList(),
    val animalWeighingsCount: Int             = 0,
    val groups: List<String>                  = emptyList(),
    val notes: List<AnimalNoteEntity>         = emptyList(),
    val groupMovements: List<GroupMovementEntity> = emptyList(),
    val loadingGroupMovements: Boolean        = false,

    // ── Форма заметки ─────────────────────────────────────────────────────────
    val noteText: String                      = "",
    val sendingNote: Boolean                  = false,

    // ── Перемещение ───────────────────────────────────────────────────────────
    val moving: Boolean                       = false,
    val selectedMoveGroup: String             = "",

    // ── Диалог удаления ───────────────────────────────────────────────────────
    val deleteWeighingId: String?             = null,
    val deletingWeighingId: String?           = null,
) : ViewState {

    /** Можно отправить заметку: непустой текст, не идёт отправка, животное загружено. */
    val canSendNote: Boolean
        get() = noteText.trim().isNotBlank() && !sendingNote && animal != null

    /** Можно переместить: не идёт перемещение, животное загружено, выбрана другая непустая группа. */
    val canMove: Boolean
        get() = !moving &&
            animal != null &&
            selectedMoveGroup.isNotBlank() &&
            selectedMoveGroup != animal.group

    /** Кандидат на удаление — взвешивание, ожидающее подтверждения. */
    val deleteCandidate: WeighingEntity?
        get() = deleteWeighingId
            ?.let { id -> animalWeighings.firstOrNull { it.id == id } }

    /**
     * Группы, доступные для перемещения: все известные группы + текущая группа
     * животного, без пустых значений и без повторов.
     */
    val availableMoveGroups: List<String>
        get() = buildList {
            // Known groups come first in their loaded order. The final distinct() keeps the first
            // occurrence, so that order survives, and it also removes repeats inside groups
            // themselves, which the membership check on the next line does not cover.
            addAll(groups)
            // The current group goes last and only if it is missing, so the animal can always see
            // its own group. It may be blank, but the filter below removes it. For example, groups
            // ["A", "", "B", "A"] with current "C" give ["A", "B", "C"].
            animal?.group?.let { current -> if (current !in this) add(current) }
        }.filter { it.isNotBlank() }.distinct()
}
