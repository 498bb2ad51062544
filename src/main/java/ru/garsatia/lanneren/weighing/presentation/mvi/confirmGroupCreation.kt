package ru.garsatia.lanneren.weighing.presentation.mvi

internal suspend fun confirmGroupCreation(model: WeighingViewModel, event: WeighingViewEvent) {
    val name = (event as WeighingViewEvent.GroupCreateConfirmed).name.trim().takeIf { it.isNotBlank() } ?: return
    model.updateState { it.copy(dialog = DialogState.None) }
    // Existing names get selected without recreating; if createGroup throws, the dialog stays
    // closed and nothing is selected.
    runCatching { if (name !in model.state.value.groups) model.createGroup(name) }.onSuccess {
        model.updateState { state ->
            state.copy(
                selectedGroup = name,
                groupPicker = "",
                groupError = null,
                groups = sortedGroupNames(state.groups + name)
            )
        }
    }
}
