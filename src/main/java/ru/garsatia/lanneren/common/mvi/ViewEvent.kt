/*
 * Marker type for the UI inputs passed to MviViewModel.onEvent.
 */
package ru.garsatia.lanneren.common.mvi

interface ViewEvent
