package ru.garsatia.lanneren.navigation

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import androidx.savedstate.serialization.SavedStateConfiguration
import kotlinx.serialization.modules.SerializersModule
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.atoms.LannerenBottomNav
import ru.garsatia.lanneren.compose.atoms.LannerenBottomNavItem

/**
 * App-scoped Nav3 host.
 *
 * The back stack and [NavDisplay] live inside this composable, so
 * `rememberNavBackStack(configuration, startDestination)` receives a
 * configuration built from the given [serializersModule]. Screen content is
 * supplied by the [entries] lambda.
 *
 * Only [tabs] gate the bottom bar: when the top of the stack is not one of the
 * tab routes, the bar is hidden. Tapping a tab resets the stack (clear + push)
 * to that tab's route.
 */
@Composable
fun AppNavDisplay(
    startDestination: NavKey,
    navigator: Navigator,
    serializersModule: SerializersModule,
    tabs: List<RootTab>,
    entries: EntryProviderScope<NavKey>.() -> Unit,
) {
    // The module must register every NavKey type that can sit on the stack, or saving the stack
    // fails for unregistered keys.
    val configuration = SavedStateConfiguration { this.serializersModule = serializersModule }
    val backStack = rememberNavBackStack(configuration, startDestination)

    // Bind the back stack to the navigator while this host is in composition.
    DisposableEffect(navigator, backStack) {
        (navigator as? DefaultNavigator)?.bind(backStack)
        // Unbinding on dispose stops the navigator from holding a stack that has left composition;
        // navigators other than DefaultNavigator are never bound.
        onDispose { (navigator as? DefaultNavigator)?.bind(null) }
    }

    // The top of the stack decides both the bar visibility and the selected tab.
    val currentKey = backStack.lastOrNull()
    // Routes are matched by equality, so any pushed screen on top of a tab route hides the bar.
    val isAtRoot = tabs.any { it.route == currentKey }

    Scaffold(
        contentWindowInsets = WindowInsets.navigationBars,
        bottomBar = {
            if (isAtRoot) {
                LannerenBottomNav(modifier = Modifier.navigationBarsPadding()) {
                    tabs.forEach { tab ->
                        val selected = currentKey == tab.route
                        // Reset the stack to the tapped tab root. Skip when
                        // already on that tab to avoid pushing it again.
                        val onClick = remember(backStack, tab) {
                            {
                                // The top is re-read at click time because the remembered lambda
                                // is keyed only on backStack and tab, not on the current key.
                                if (backStack.lastOrNull() != tab.route) {
                                    // Clearing first leaves the tab route as the only entry,
                                    // dropping detail screens and the previous tab's history.
                                    backStack.clear()
                                    backStack.add(tab.route)
                                }
                            }
                        }
                        LannerenBottomNavItem(
                            selected = selected,
                            onClick = onClick,
                            icon = tab.icon,
                            label = stringResource(tab.label),
                        )
                    }
                }
            }
        },
    ) { innerPadding ->
        // The entries are collected into a provider; unknown keys throw. Each entry gets its own
        // view-model store, cleared when the entry leaves the stack.
        NavDisplay(
            backStack = backStack,
            entryDecorators = listOf(rememberSaveableStateHolderNavEntryDecorator(), rememberViewModelStoreNavEntryDecorator()),
            entryProvider = entryProvider<NavKey> {
                entries()
            },
            modifier = Modifier.padding(innerPadding),
        )
    }
}
