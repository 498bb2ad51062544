/*
 * Applies navigation requests to a Navigation 3 back stack that is attached later through bind.
 * While no stack is bound, navigate keeps only the latest request, and bind replays it once a
 * non-null stack arrives. Every push runs through navigateOnStack, which clears the stack, then
 * trims it to popUpTo, then checks singleTop, in that order.
 */
package ru.garsatia.lanneren.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

class DefaultNavigator : Navigator {
    private var backStack: NavBackStack<NavKey>? = null
    /**
     * A second navigate before binding overwrites the first.
     */
    private var pendingNavigation: PendingNavigation? = null

    internal fun bind(backStack: NavBackStack<NavKey>?) {
        this.backStack = backStack
        // Binding null detaches the stack but keeps any queued request for the next bind.
        if (backStack == null) return
        pendingNavigation?.let { navigation ->
            pendingNavigation = null
            navigateOnStack(
                stack = backStack,
                route = navigation.route,
                navOptions = navigation.navOptions,
            )
        }
    }

    override fun navigate(route: NavKey, options: NavigationOptions) {
        val stack = backStack
        if (stack == null) {
            pendingNavigation = PendingNavigation(route, options)
            return
        }

        navigateOnStack(stack, route, options)
    }

    override fun popBackStack() {
        val stack = backStack ?: return
        // Never removes the last entry, so going back cannot empty the stack.
        if (stack.size > 1) stack.removeAt(stack.lastIndex)
    }

    /**
     * Example: stack [A, B, C, D] with popUpTo B keeps [A, B], or [A] when inclusive; if B is
     * absent, nothing is popped.
     */
    private fun navigateOnStack(
        stack: NavBackStack<NavKey>,
        route: NavKey,
        navOptions: NavigationOptions,
    ) {
        if (navOptions.clearBackStack) {
            stack.clear()
            stack.add(route)
            return
        }

        // Pop entries above the last occurrence of popUpToRoute (and the route itself when inclusive)
        navOptions.popUpTo
            ?.let { popUpTo ->
                stack.indexOfLast { it == popUpTo }
                    .takeIf { it >= 0 }
                    ?.let { index -> if (navOptions.inclusive) index else index + 1 }
            }
            ?.let { retainedSize ->
                while (stack.size > retainedSize) stack.removeAt(stack.lastIndex)
            }

        if (navOptions.singleTop && stack.lastOrNull() == route) return
        stack.add(route)
    }

    private data class PendingNavigation(
        val route: NavKey,
        val navOptions: NavigationOptions,
    )
}
