package ru.garsatia.lanneren.weighing.presentation.mvi

internal suspend fun WeighingViewModel.onGroupRenameConfirmed(event: WeighingViewEvent.GroupRenameConfirmed) {
    // Blank names return early and leave the dialog open.
    val oldName = event.oldName.trim().takeIf { it.isNotBlank() } ?: return
    val newName = event.newName.trim().takeIf { it.isNotBlank() } ?: return
    updateState {
        copy(
            dialogState = DialogState.None,
        )
    }
    // Failures are swallowed; the dialog stays closed and selectedGroup keeps its old value.
    runCatching { renameGroup(oldName, newName) }
        .onSuccess {
            updateState {
                copy(
                    selectedGroup = newName,
                )
            }
        }
}
