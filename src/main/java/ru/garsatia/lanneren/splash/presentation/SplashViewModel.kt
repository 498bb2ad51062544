/*
 * Decides where the app goes after launch. The decision starts once on creation and again on each
 * Retry event. It prepares the Room migration when one is provided, checks activation and, for an
 * activated and authenticated user, refreshes the subscription before picking the route. It then
 * navigates there and drops the splash entry. If the migration fails, errorText is set and no
 * navigation happens, so Retry is the only way forward.
 */
package ru.garsatia.lanneren.splash.presentation

import androidx.lifecycle.viewModelScope
import androidx.navigation3.runtime.NavKey
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import ru.garsatia.lanneren.activation.domain.entity.ActivationCheckResultEntity
import ru.garsatia.lanneren.activation.domain.usecase.CheckActivationUseCase
import ru.garsatia.lanneren.activation.domain.usecase.RefreshSubscriptionUseCase
import ru.garsatia.lanneren.activation.navigation.ActivationRoute
import ru.garsatia.lanneren.auth.domain.usecase.IsAuthenticatedUseCase
import ru.garsatia.lanneren.common.mvi.MviViewModel
import ru.garsatia.lanneren.database.RoomMigrationCoordinator
import ru.garsatia.lanneren.navigation.AuthRoute
import ru.garsatia.lanneren.navigation.BleDevicesRoute
import ru.garsatia.lanneren.navigation.NavigationOptions
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.navigation.SplashRoute
import ru.garsatia.lanneren.network.ws.RealtimeConnection

class SplashViewModel(
    private val checkActivation: CheckActivationUseCase,
    private val isAuthenticated: IsAuthenticatedUseCase,
    private val navigator: Navigator,
    private val realtimeConnection: RealtimeConnection,
    private val refreshSubscription: RefreshSubscriptionUseCase,
    // Optional; when absent the migration step is skipped.
    private val roomMigration: RoomMigrationCoordinator? = null,
) : MviViewModel<SplashViewState, SplashViewEvent, SplashViewAction>(SplashViewState()) {

    init {
        // Starting here means the route decision begins as soon as the view model exists, without
        // waiting for any event.
        decide()
    }

    override fun onEvent(event: SplashViewEvent) {
        when (event) {
            SplashViewEvent.Retry -> decide()
        }
    }

    private fun decide() {
        viewModelScope.launch {
            // Clears any earlier error so a Retry shows loading again instead of the old failure.
            updateState { copy(isLoading = true, errorText = null) }
            // Run the Room migration before deciding the route.
            if (roomMigration != null) {
                try {
                    roomMigration.ensureReady()
                } catch (cause: CancellationException) {
                    // Rethrown so cancelling viewModelScope still stops the coroutine rather than
                    // being shown as a migration failure.
                    throw cause
                } catch (@Suppress("TooGenericExceptionCaught") _: Throwable) {
                    updateState { copy(isLoading = false, errorText = "migration_failed") }
                    // Leaves without navigating, so the user stays on the splash until Retry calls
                    // decide again.
                    return@launch
                }
            }
            // Reached only after the migration succeeded or was skipped.
            val activation = checkActivation()
            val target: NavKey = when (activation) {
                ActivationCheckResultEntity.Ok -> {
                    if (isAuthenticated()) {
                        // Refresh the subscription; connect realtime only when sync is enabled.
                        val subscription = refreshSubscription()
                        // The subscription's syncEnabled flag picks between connect and an
                        // explicit disconnect, so the realtime state matches the refreshed
                        // subscription.
                        if (subscription.syncEnabled) realtimeConnection.connect()
                        else realtimeConnection.disconnect()
                        BleDevicesRoute
                    } else {
                        AuthRoute
                    }
                }
                ActivationCheckResultEntity.NotFound -> ActivationRoute
            }
            // Pops up to SplashRoute with inclusive set, asking the navigator to remove the splash
            // entry along with the navigation.
            navigator.navigate(target, NavigationOptions(popUpTo = SplashRoute, inclusive = true))
        }
    }
}
