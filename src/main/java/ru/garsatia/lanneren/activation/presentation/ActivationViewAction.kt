/*
 * Marker type that MviViewModel takes as its activation action parameter.
 */
package ru.garsatia.lanneren.activation.presentation

import ru.garsatia.lanneren.common.mvi.ViewAction

sealed interface ActivationViewAction : ViewAction
