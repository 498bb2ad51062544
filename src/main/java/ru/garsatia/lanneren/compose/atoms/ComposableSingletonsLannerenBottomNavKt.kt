/*
 * Builds a fixed bottom bar with three items (home, scales and profile) from two composable
 * lambdas: the item lambda, and a bar lambda that passes it to LannerenBottomNav.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.composables.icons.lucide.House
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Scale
import com.composables.icons.lucide.UserRound

/**
 * The RowScope receiver lets LannerenBottomNav lay these items out in its row. Exactly one item is
 * selected.
 */
internal val bottomNavItemsContent: @Composable RowScope.() -> Unit = @Composable {
    // Selection is fixed when composed; the empty onClick handlers never change it.
    LannerenBottomNavItem(selected = true, onClick = {}, icon = Lucide.House, label = "Главная")
    LannerenBottomNavItem(selected = false, onClick = {}, icon = Lucide.Scale, label = "Весы")
    LannerenBottomNavItem(selected = false, onClick = {}, icon = Lucide.UserRound, label = "Профиль")
}

/**
 * Reuses the item lambda above as the bar's content.
 */
internal val bottomNavContent: @Composable () -> Unit = @Composable {
    LannerenBottomNav(items = bottomNavItemsContent)
}
