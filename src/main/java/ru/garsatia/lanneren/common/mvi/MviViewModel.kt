/*
 * Base view model for screens: subclasses react to events in onEvent, change the state through
 * reducers and post one-off actions, which the UI collects from the state and actions flows.
 */
package ru.garsatia.lanneren.common.mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

abstract class MviViewModel<S : ViewState, E : ViewEvent, A : ViewAction>(
    initialState: S,
) : ViewModel() {
    private val _state = MutableStateFlow(initialState)
    val state: StateFlow<S> = _state.asStateFlow()

    private val _actions = Channel<A>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each action to only one collector, unlike the state flow.
     */
    val actions: Flow<A> = _actions.receiveAsFlow()

    /** The reducer gets the current state both as receiver and as argument: `{ copy(..) }`, `{ it.copy(..) }`. */
    fun updateState(reducer: S.(S) -> S) {
        // update may run the reducer again if the state changed concurrently, so reducers should
        // have no side effects.
        _state.update { it.reducer(it) }
    }

    fun sendAction(action: A) {
        // trySend does not suspend; if the buffer is full, the action is dropped.
        _actions.trySend(action)
    }

    abstract fun onEvent(event: E)
}
