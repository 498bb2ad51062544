/*
 * Adds a navigation entry that renders the devices screen for the BleDevicesRoute key.
 */
package ru.garsatia.lanneren.devices.navigation

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import org.koin.compose.koinInject
import ru.garsatia.lanneren.devices.presentation.screens.DevicesScreen
import ru.garsatia.lanneren.navigation.BleDevicesRoute
import ru.garsatia.lanneren.navigation.Navigator

fun EntryProviderScope<NavKey>.devicesEntries() {
    entry<BleDevicesRoute> {
        // The Navigator comes from Koin at composition, so it must be registered there.
        val navigator = koinInject<Navigator>()
        DevicesScreen(navigator = navigator)
    }
}
