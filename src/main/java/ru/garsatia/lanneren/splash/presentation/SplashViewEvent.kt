/*
 * Sealed user events for the splash screen under the ViewEvent contract.
 */
package ru.garsatia.lanneren.splash.presentation

import ru.garsatia.lanneren.common.mvi.ViewEvent

sealed interface SplashViewEvent : ViewEvent {
    /**
     * Retry carries no data, so a single object serves every retry.
     */
    data object Retry : SplashViewEvent
}
