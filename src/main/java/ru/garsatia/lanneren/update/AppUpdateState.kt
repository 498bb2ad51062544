/*
 * Two states for the update prompt: hidden, or available with an AppUpdate.
 */
package ru.garsatia.lanneren.update

sealed interface AppUpdateState {
    data object Hidden : AppUpdateState
    data class Available(val update: AppUpdate) : AppUpdateState
}
