/*
 * Validates a manually entered tag and weight: blank tags or weights that are not positive numbers
 * show a toast and leave the dialog open, otherwise the dialog closes and the weight is saved.
 */
package ru.garsatia.lanneren.weighing.presentation.mvi

internal suspend fun confirmManualWeight(model: WeighingViewModel, event: WeighingViewEvent) {
    // Any other event type throws ClassCastException here.
    val manual = event as WeighingViewEvent.ManualWeightConfirmed
    val tag = manual.tag.trim()
    // A comma decimal separator is accepted, so "12,5" becomes 12.5; unparsable text yields null.
    val weight = manual.weight.replace(',', '.').trim().toDoubleOrNull()
    if (tag.isBlank()) {
        model.sendAction(WeighingViewAction.ShowToast("Введите или отсканируйте бирку"))
        return
    }
    if (weight == null || weight <= 0.0) {
        model.sendAction(WeighingViewAction.ShowToast("Введите вес больше 0"))
        return
    }
    model.updateState { it.copy(dialog = DialogState.None) }
    model.saveManualWeight(tag, weight)
}
