/*
 * Models the one dialog the screen shows as a closed set of cases. None means no dialog, and the
 * other cases carry the text, tag, id or summary that dialog needs.
 */
package ru.garsatia.lanneren.weighing.presentation.mvi

import ru.garsatia.lanneren.weighing.domain.entity.GroupDeletionSummary

sealed interface DialogState {
    data object None : DialogState

    data class TagInput(val value: String) : DialogState

    /**
     * The value defaults to empty, so this dialog can be opened with only the tag.
     */
    data class ManualWeightInput(val tag: String, val value: String = "") : DialogState

    data class RenameGroup(val name: String) : DialogState

    data class CreateGroup(val initialName: String) : DialogState

    data object ConfirmClearList : DialogState

    data class ConfirmDeleteGroup(val summary: GroupDeletionSummary) : DialogState

    data class ExportEmailInput(val email: String) : DialogState

    data object ActivationBlocked : DialogState

    data class EditWeighing(val id: String) : DialogState
}
