/*
 * Events the activation screen sends to its handler: each edit of the code text, and the activate
 * press.
 */
package ru.garsatia.lanneren.activation.presentation

import ru.garsatia.lanneren.common.mvi.ViewEvent

/**
 * Действия пользователя на экране активации.
 */
sealed interface ActivationViewEvent : ViewEvent {
    data class CodeChanged(val text: String) : ActivationViewEvent
    data object ActivateClicked : ActivationViewEvent
}
