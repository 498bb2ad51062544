/*
 * Marker type for the screen state held in MviViewModel's state flow.
 */
package ru.garsatia.lanneren.common.mvi

interface ViewState
