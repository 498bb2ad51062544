/*
 * Registers the profile destinations with a Navigation 3 entry provider. Each route key maps to a
 * composable screen that receives the Navigator from Koin.
 */
package ru.garsatia.lanneren.profile.navigation

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import org.koin.compose.koinInject
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.navigation.ProfilePasswordRoute
import ru.garsatia.lanneren.navigation.ProfileRoute
import ru.garsatia.lanneren.profile.presentation.screens.ChangePasswordScreen
import ru.garsatia.lanneren.profile.presentation.screens.ProfileScreen

/**
 * As an extension on the scope, this must be called inside an entryProvider builder.
 */
fun EntryProviderScope<NavKey>.profileEntries() {
    entry<ProfileRoute> {
        val navigator = koinInject<Navigator>()
        ProfileScreen(navigator = navigator)
    }
    entry<ProfilePasswordRoute> {
        val navigator = koinInject<Navigator>()
        ChangePasswordScreen(navigator = navigator)
    }
}
