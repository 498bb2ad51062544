/*
 * Sealed root for splash view actions under the shared ViewAction contract.
 */
package ru.garsatia.lanneren.splash.presentation

import ru.garsatia.lanneren.common.mvi.ViewAction

sealed interface SplashViewAction : ViewAction
