/*
 * Contract for pushing routes and popping back, with default options applied.
 */
package ru.garsatia.lanneren.navigation

import androidx.navigation3.runtime.NavKey

interface Navigator {
    fun navigate(route: NavKey, options: NavigationOptions = NavigationOptions())
    fun popBackStack()
}
