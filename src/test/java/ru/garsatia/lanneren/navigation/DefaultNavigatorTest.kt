/*
 * Checks DefaultNavigator against a NavBackStack. A navigate call made before bind is kept and
 * applied once a stack is bound. The options popUpTo, inclusive, singleTop and clearBackStack then
 * shape the stack as traced below.
 */
package ru.garsatia.lanneren.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultNavigatorTest {
    private val navigator = DefaultNavigator()

    @Test
    fun requestBeforeBindIsReplayedOnBind() {
        // On [Splash], popUpTo Splash inclusive empties the stack and Auth is pushed, giving
        // [Auth] after bind.
        navigator.navigate(AuthRoute, NavigationOptions(popUpTo = SplashRoute, inclusive = true))
        val stack = NavBackStack<NavKey>(SplashRoute)

        navigator.bind(stack)

        assertEquals(listOf<NavKey>(AuthRoute), stack.toList())
    }

    @Test
    fun popUpToSingleTopClearAndBackKeepTheirRules() {
        val stack = NavBackStack<NavKey>(SplashRoute, AuthRoute, BleDevicesRoute, ProfileRoute)
        navigator.bind(stack)

        // popUpTo Auth without inclusive drops BleDevices and Profile and keeps Splash and Auth,
        // then Weighing is pushed.
        navigator.navigate(WeighingRoute, NavigationOptions(popUpTo = AuthRoute))
        assertEquals(listOf(SplashRoute, AuthRoute, WeighingRoute), stack.toList())

        // Weighing is already on top, so singleTop adds nothing.
        navigator.navigate(WeighingRoute, NavigationOptions(singleTop = true))
        assertEquals(3, stack.size)

        // clearBackStack empties the whole stack whatever popUpTo says, leaving only Auth.
        navigator.navigate(AuthRoute, NavigationOptions(popUpTo = WeighingRoute, singleTop = true, clearBackStack = true))
        assertEquals(listOf<NavKey>(AuthRoute), stack.toList())

        // Back on a single-entry stack is ignored, so the last screen stays.
        navigator.popBackStack()
        assertEquals(listOf<NavKey>(AuthRoute), stack.toList())
    }
}
