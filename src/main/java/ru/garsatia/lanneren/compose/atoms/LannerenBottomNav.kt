package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.Crop
import com.composables.icons.lucide.History
import com.composables.icons.lucide.List
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Settings
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme

/**
 * Docked bottom navigation bar.
 *
 * Thin wrapper over [NavigationBar]. Layout height is [LannerenTokens.bottomNavHeight] (min). Callers
 * pass [LannerenBottomNavItem] children inside a [RowScope]. The bar applies no window insets of its
 * own. Tonal elevation is 0.
 *
 * @param containerColor Optional override. Defaults to [LannerenColorTokens.surface] rather than the
 *   M3 default `surfaceContainer`.
 * @param items [NavigationBarItem] children.
 */
@Composable
public fun LannerenBottomNav(
    modifier: Modifier = Modifier,
    containerColor: Color = LannerenTheme.colors.surface,
    items: @Composable RowScope.() -> Unit,
) {
    // The bar sits at least at the bottomNavHeight token and grows with its content. The
    // surrounding screen must add the system navigation bar padding, because the bar adds none.
    NavigationBar(
        modifier = modifier.heightIn(min = LannerenTheme.tokens.bottomNavHeight),
        containerColor = containerColor,
        tonalElevation = 0.dp,
        // Zero insets: the bar does not pad itself for system bars.
        windowInsets = WindowInsets(left = 0.dp),
        content = items,
    )
}

/**
 * Single item of [LannerenBottomNav].
 *
 * Thin wrapper over [NavigationBarItem] that fixes the Lanneren palette: [LannerenColorTokens.primary]
 * for the selected icon + label, [LannerenColorTokens.onSurfaceVariant] for the unselected one, and a
 * transparent indicator (no indicator pill). Icon size is fixed at `22.dp`; the label is shown
 * below the icon.
 *
 * @param selected Whether this item is the currently visible destination.
 * @param onClick Selection callback.
 * @param icon Item glyph.
 * @param label Item label, also used as the icon's content description.
 */
@Composable
public fun RowScope.LannerenBottomNavItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: ImageVector,
    label: String,
    modifier: Modifier = Modifier,
) {
    // Read the palette once so the icon tint and the item colors below come from the same tokens.
    val c = LannerenTheme.colors
    // The tint set on Icon repeats the selected and unselected icon colors. Change both places
    // together or the icon and label will drift apart.
    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = {
            Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(22.dp),
                tint = if (selected) c.primary else c.onSurfaceVariant,
            )
        },
        modifier = modifier,
        label = { Text(label) },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = c.primary,
            selectedTextColor = c.primary,
            indicatorColor = Color.Transparent,
            unselectedIconColor = c.onSurfaceVariant,
            unselectedTextColor = c.onSurfaceVariant,
        ),
    )
}

/**
 * Four items with only the first selected, so one preview shows both the selected and unselected
 * styles.
 */
@Preview(showBackground = true, name = "LannerenBottomNav")
@Composable
private fun LannerenBottomNavPreview() {
    AppTheme {
        LannerenBottomNav {
            LannerenBottomNavItem(selected = true, onClick = {}, icon = Lucide.List, label = "Dashboard")
            LannerenBottomNavItem(selected = false, onClick = {}, icon = Lucide.Crop, label = "Crops")
            LannerenBottomNavItem(selected = false, onClick = {}, icon = Lucide.History, label = "History")
            LannerenBottomNavItem(selected = false, onClick = {}, icon = Lucide.Settings, label = "Settings")
        }
    }
}
