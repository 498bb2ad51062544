/*
 * Marker type for one-off actions sent through MviViewModel.sendAction.
 */
package ru.garsatia.lanneren.common.mvi

interface ViewAction
