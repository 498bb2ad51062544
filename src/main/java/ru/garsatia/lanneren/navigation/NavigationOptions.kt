/*
 * Flags for one navigate call; with all defaults off it is a plain push.
 */
package ru.garsatia.lanneren.navigation

import androidx.navigation3.runtime.NavKey

data class NavigationOptions(
    val popUpTo: NavKey? = null,
    val inclusive: Boolean = false,
    val singleTop: Boolean = false,
    val clearBackStack: Boolean = false,
)
