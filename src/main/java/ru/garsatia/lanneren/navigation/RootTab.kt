/*
 * Describes the root tabs: each pairs a navigation key with a Lucide icon and a localized label
 * from Compose resources. The all function builds the fixed list of devices, weighing and profile
 * tabs, in that order.
 */
package ru.garsatia.lanneren.navigation

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation3.runtime.NavKey
import com.composables.icons.lucide.FileSpreadsheet
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.UserRound
import com.composables.icons.lucide.Wifi
import org.jetbrains.compose.resources.StringResource
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.tab_devices
import ru.garsatia.lanneren.resources.tab_profile
import ru.garsatia.lanneren.resources.tab_weighing

data class RootTab(
    val route: NavKey,
    val icon: ImageVector,
    val label: StringResource,
) {
    companion object {
        /**
         * Builds a new list on each call.
         */
        fun all() = listOf(
            RootTab(BleDevicesRoute, Lucide.Wifi, Res.string.tab_devices),
            RootTab(WeighingRoute, Lucide.FileSpreadsheet, Res.string.tab_weighing),
            RootTab(ProfileRoute, Lucide.UserRound, Res.string.tab_profile),
        )
    }
}
