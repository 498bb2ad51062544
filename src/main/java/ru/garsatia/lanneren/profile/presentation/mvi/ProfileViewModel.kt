/*
 * Keeps the profile screen's state in step with the stored user name, email and language code and
 * with the observed subscription. Each of these sources is collected for the life of the view
 * model. UI events arrive through onEvent: some only change state or send a navigation action, and
 * others launch coroutines that save the language, refresh the subscription or end the session.
 * All paths share the single view state. Its refreshing flag keeps refreshes from overlapping, and
 * its message field lets a temporary message clear itself.
 */
package ru.garsatia.lanneren.profile.presentation.mvi

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.garsatia.lanneren.activation.domain.usecase.ObserveSubscriptionUseCase
import ru.garsatia.lanneren.activation.domain.usecase.RefreshSubscriptionUseCase
import ru.garsatia.lanneren.common.mvi.MviViewModel
import ru.garsatia.lanneren.database.LocalDataResetter
import ru.garsatia.lanneren.database.NoOpLocalDataResetter
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.network.ws.RealtimeConnection

class ProfileViewModel(
    private val appDataStore: AppDataStore,
    private val realtimeConnection: RealtimeConnection,
    observeSubscription: ObserveSubscriptionUseCase,
    private val refreshSubscriptionUseCase: RefreshSubscriptionUseCase,
    private val localDataResetter: LocalDataResetter = NoOpLocalDataResetter
) : MviViewModel<ProfileViewState, ProfileViewEvent, ProfileViewAction>(
    initialState = ProfileViewState()
) {

    /**
     * Each collector runs in viewModelScope and so stops when the view model is cleared; each
     * writes its own field, so the order in which they emit does not matter.
     */
    init {
        appDataStore.userName.onEach { userName ->
            updateState { it.copy(username = userName) }
        }.launchIn(viewModelScope)

        appDataStore.userEmail.onEach { userEmail ->
            updateState { it.copy(email = userEmail) }
        }.launchIn(viewModelScope)
        appDataStore.selectedLanguageCode.onEach { code ->
            updateState { it.copy(selectedLanguageCode = code) }
        }.launchIn(viewModelScope)
        observeSubscription().onEach { subscription ->
            updateState { it.copy(subscription = subscription) }
        }.launchIn(viewModelScope)
    }

    override fun onEvent(event: ProfileViewEvent) {
        when (event) {
            ProfileViewEvent.ChangePasswordClicked -> {
                // Any visible message is cleared before leaving the screen.
                updateState { it.copy(message = null) }
                sendAction(ProfileViewAction.NavigateToPassword)
            }

            ProfileViewEvent.DeleteAccountClicked -> {
                showTemporaryMessage("Удаление аккаунта будет доступно после подтверждения")
            }

            is ProfileViewEvent.LanguageSelected -> {
                // Only saves the code; the state's selectedLanguageCode changes later, when the
                // flow collected in init emits it.
                viewModelScope.launch {
                    appDataStore.setSelectedLanguageCode(event.code)
                }
            }

            ProfileViewEvent.LogoutClicked -> {
                // The steps run in order in one coroutine, so NavigateToAuth is sent only after
                // the cleanup finishes; if any step throws, no navigation happens.
                viewModelScope.launch {
                    realtimeConnection.disconnect()
                    localDataResetter.clearLocalData()
                    appDataStore.clearUserSession()
                    sendAction(ProfileViewAction.NavigateToAuth)
                }
            }

            ProfileViewEvent.ScreenShown -> refreshSubscription()
        }
    }

    private fun refreshSubscription() {
        // Skips the refresh while the flag is set, for example when ScreenShown arrives twice in
        // quick succession.
        if (state.value.isSubscriptionRefreshing) return
        viewModelScope.launch {
            updateState { current -> current.copy(isSubscriptionRefreshing = true) }
            try {
                refreshSubscriptionUseCase()
            } finally {
                updateState { current -> current.copy(isSubscriptionRefreshing = false) }
            }
        }
    }

    private fun showTemporaryMessage(message: String) {
        // Example: message A is shown at 0 ms and B at 1000 ms; at 2600 ms A's coroutine finds B
        // and leaves it, and B is cleared at 3600 ms.
        viewModelScope.launch {
            updateState { it.copy(message = message) }
            delay(TEMPORARY_MESSAGE_DELAY_MS)
            // Clear only if no newer message replaced this one meanwhile
            updateState { current ->
                if (current.message == message) current.copy(message = null) else current
            }
        }
    }

    private companion object {
        const val TEMPORARY_MESSAGE_DELAY_MS = 2600L
    }
}
