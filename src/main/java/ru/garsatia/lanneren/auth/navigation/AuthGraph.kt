/*
 * Registers AuthRoute in the Navigation 3 entry provider, so navigating to that key shows
 * AuthScreen.
 */
package ru.garsatia.lanneren.auth.navigation

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import ru.garsatia.lanneren.auth.presentation.screens.AuthScreen
import ru.garsatia.lanneren.navigation.AuthRoute

fun EntryProviderScope<NavKey>.authEntries() {
    entry<AuthRoute> { AuthScreen() }
}
