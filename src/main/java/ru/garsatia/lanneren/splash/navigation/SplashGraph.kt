/*
 * Binds SplashRoute to SplashScreen when the navigation entry provider builds its entries.
 */
package ru.garsatia.lanneren.splash.navigation

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

import ru.garsatia.lanneren.navigation.SplashRoute
import ru.garsatia.lanneren.splash.presentation.SplashScreen

fun EntryProviderScope<NavKey>.splashEntries() {
    // This entry renders whenever SplashRoute is on the back stack.
    entry<SplashRoute> {
        SplashScreen()
    }
}
