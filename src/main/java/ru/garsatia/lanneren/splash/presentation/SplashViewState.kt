package ru.garsatia.lanneren.splash.presentation

import ru.garsatia.lanneren.common.mvi.ViewState

/**
 * State of the splash screen.
 */
data class SplashViewState(
    val isLoading: Boolean = true,
    val errorText: String? = null,
) : ViewState
