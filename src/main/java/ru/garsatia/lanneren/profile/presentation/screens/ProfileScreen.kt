/*
 * Shows the profile screen and connects it to its view model. State from the view model is
 * collected while the lifecycle is active and passed into ProfileContent. Each user interaction is
 * sent back as a ProfileViewEvent. One-off ProfileViewAction values from the view model are turned
 * into calls on the Navigator.
 */
package ru.garsatia.lanneren.profile.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import ru.garsatia.lanneren.navigation.AuthRoute
import ru.garsatia.lanneren.navigation.NavigationOptions
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.navigation.ProfilePasswordRoute
import ru.garsatia.lanneren.profile.presentation.components.ProfileContent
import ru.garsatia.lanneren.profile.presentation.mvi.ProfileViewAction
import ru.garsatia.lanneren.profile.presentation.mvi.ProfileViewEvent
import ru.garsatia.lanneren.profile.presentation.mvi.ProfileViewModel

@Composable
fun ProfileScreen(
    navigator: Navigator,
    viewModel: ProfileViewModel = koinViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the view model, so ScreenShown is sent once per view model instance rather than on
    // every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onEvent(ProfileViewEvent.ScreenShown)
    }
    // Collection starts when the screen enters composition and is cancelled when it leaves.
    // Actions emitted while no collector is running depend on how the view model's actions flow
    // buffers them.
    LaunchedEffect(Unit) {
        viewModel.actions.collect { action ->
            when (action) {
                ProfileViewAction.NavigateToPassword -> {
                    navigator.navigate(ProfilePasswordRoute)
                }
                ProfileViewAction.NavigateToAuth -> {
                    navigator.navigate(
                        AuthRoute,
                        NavigationOptions(inclusive = true, clearBackStack = true)
                    )
                }
            }
        }
    }

    // The callbacks only forward events to the view model, so every change shown here has to come
    // back through state.
    ProfileContent(
        username = state.username,
        email = state.email,
        selectedLanguageCode = state.selectedLanguageCode,
        subscription = state.subscription,
        isSubscriptionRefreshing = state.isSubscriptionRefreshing,
        message = state.message,
        onLanguageSelected = { code -> viewModel.onEvent(ProfileViewEvent.LanguageSelected(code)) },
        onChangePassword = { viewModel.onEvent(ProfileViewEvent.ChangePasswordClicked) },
        onLogout = { viewModel.onEvent(ProfileViewEvent.LogoutClicked) },
        onDeleteAccount = { viewModel.onEvent(ProfileViewEvent.DeleteAccountClicked) }
    )
}
