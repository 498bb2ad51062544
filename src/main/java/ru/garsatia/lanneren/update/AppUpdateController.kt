package ru.garsatia.lanneren.update

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the update-available banner state.
 *
 * The banner shows while an update is available and is hidden when the user
 * dismisses it.
 */
class AppUpdateController(private val checker: AppUpdateChecker) {

    private val _state = MutableStateFlow<AppUpdateState>(AppUpdateState.Hidden)
    val state: StateFlow<AppUpdateState> = _state.asStateFlow()

    /** Checks for an update and shows the banner when one is available. */
    suspend fun checkOnLaunch() {
        // Reset first so an earlier banner does not linger when this check finds nothing or fails.
        _state.value = AppUpdateState.Hidden
        checker.check()?.let { _state.value = AppUpdateState.Available(it) }
    }

    /**
     * Hides only until the next checkOnLaunch, which can show it again.
     */
    fun dismiss() {
        _state.value = AppUpdateState.Hidden
    }
}
