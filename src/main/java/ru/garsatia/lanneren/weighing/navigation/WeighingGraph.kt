/*
 * Registers the weighing feature's two route keys on a Navigation 3 entry provider, rendering each
 * key's screen with a Navigator taken from Koin.
 */
package ru.garsatia.lanneren.weighing.navigation

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import org.koin.compose.koinInject
import ru.garsatia.lanneren.navigation.AnimalDetailRoute
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.navigation.WeighingRoute
import ru.garsatia.lanneren.weighing.presentation.screens.AnimalDetailScreen
import ru.garsatia.lanneren.weighing.presentation.screens.WeighingScreen

fun EntryProviderScope<NavKey>.weighingEntries() {
    entry<WeighingRoute> {
        val navigator = koinInject<Navigator>()
        WeighingScreen(navigator = navigator)
    }
    // The route instance itself is passed to the detail screen, so it receives whatever data the
    // key carries.
    entry<AnimalDetailRoute> { route ->
        val navigator = koinInject<Navigator>()
        AnimalDetailScreen(
            route = route,
            navigator = navigator,
        )
    }
}
