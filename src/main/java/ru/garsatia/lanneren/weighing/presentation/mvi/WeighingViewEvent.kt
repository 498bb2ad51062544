/*
 * Defines the closed set of weighing-screen actions sent as ViewEvent values: actions without
 * input are data objects, and actions that need input carry it as data-class fields. Because the
 * interface is sealed, a `when` over these events can cover every case without an else branch.
 */
package ru.garsatia.lanneren.weighing.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewEvent
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType

sealed interface WeighingViewEvent : ViewEvent {
    data object TagInputClicked : WeighingViewEvent

    data class TagInputChanged(val value: String) : WeighingViewEvent

    data class TagInputConfirmed(val value: String) : WeighingViewEvent

    /**
     * Unlike TagInputConfirmed, this event carries no text.
     */
    data object TagInputSubmitted : WeighingViewEvent

    data object TagInputCleared : WeighingViewEvent

    data object ResetWeighingSessionClicked : WeighingViewEvent

    data object ManualWeightClicked : WeighingViewEvent
    /**
     * Tag and weight arrive as raw strings, so any parsing or range check of the weight happens
     * wherever the event is handled.
     */
    data class ManualWeightConfirmed(val tag: String, val weight: String) : WeighingViewEvent

    data object NextPageClicked : WeighingViewEvent
    data object PrevPageClicked : WeighingViewEvent

    data class GroupSelected(val name: String) : WeighingViewEvent

    /** Запрос на создание группы с предложенным именем по умолчанию. */
    data class AddGroupClicked(val defaultGroupName: String) : WeighingViewEvent

    data class GroupCreateConfirmed(val name: String) : WeighingViewEvent

    /**
     * The old name is carried alongside the new one so the group being renamed can be identified.
     */
    data class GroupRenameConfirmed(val oldName: String, val newName: String) : WeighingViewEvent

    data class DeleteGroupClicked(val name: String) : WeighingViewEvent

    /** Подтверждение удаления группы. `withContent=true` — удалить вместе с записями. */
    data class DeleteGroupConfirmed(val name: String, val withContent: Boolean) : WeighingViewEvent

    data class EditClicked(val id: String) : WeighingViewEvent

    /** Подтверждение ручной правки записи. */
    data class EditConfirmed(val id: String, val newGroup: String) : WeighingViewEvent

    data class DeleteClicked(val id: String) : WeighingViewEvent

    data class AnimalChipClicked(val type: AnimalType) : WeighingViewEvent

    data object DialogDismissed : WeighingViewEvent

    data class TagScanned(val tag: String) : WeighingViewEvent

    data object GroupChipClicked : WeighingViewEvent

    /** Тап по кнопке-иконке Массовая очистка. */
    data object DeleteAllClicked : WeighingViewEvent

    /** Подтверждение массовой очистки. */
    data object DeleteAllConfirmed : WeighingViewEvent

    data object ExportClicked : WeighingViewEvent

    /**
     * The address is passed exactly as typed, and nothing in this type validates it.
     */
    data class ExportEmailEntered(val email: String) : WeighingViewEvent
}
