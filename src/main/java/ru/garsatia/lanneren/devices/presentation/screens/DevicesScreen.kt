/*
 * Shows the devices screen: it renders DevicesContent from the view model's state and sends UI
 * events back to the view model. It also collects one-off actions from the view model. Scan and
 * connect actions do not reach Bluetooth directly. Instead they set local flags that put
 * BluetoothPermissionEffect into composition, and only after the permissions are granted is
 * StartScan or PermissionGrantedConnect sent back.
 */
package ru.garsatia.lanneren.devices.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import ru.garsatia.lanneren.devices.presentation.components.DevicesContent
import ru.garsatia.lanneren.devices.presentation.mvi.DevicesViewAction
import ru.garsatia.lanneren.devices.presentation.mvi.DevicesViewEvent
import ru.garsatia.lanneren.devices.presentation.mvi.DevicesViewModel
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.navigation.WeighingRoute

@Composable
fun DevicesScreen(navigator: Navigator) {
    val viewModel = koinViewModel<DevicesViewModel>()
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Goes up on every OnScanStarted, so the key changes and the permission effect is rebuilt even
    // if a scan request was already pending.
    var scanPermissionRequestId by remember { mutableIntStateOf(0) }
    var scanPermissionRequested by remember { mutableStateOf(false) }
    // Non-null while a connect waits on permission; onGranted checks it before the scan flag, so a
    // pending connect wins over a scan.
    var permissionConnectDeviceId by remember { mutableStateOf<String?>(null) }

    if (scanPermissionRequested || permissionConnectDeviceId != null) {
        // Restart the permission effect for each new scan request or connect target.
        key(scanPermissionRequestId, permissionConnectDeviceId) {
            // Both flags are cleared before dispatching, which takes this effect out of
            // composition so it cannot fire again for the same request.
            BluetoothPermissionEffect(
                onGranted = {
                    val deviceId = permissionConnectDeviceId
                    permissionConnectDeviceId = null
                    scanPermissionRequested = false
                    if (deviceId != null) {
                        viewModel.onEvent(DevicesViewEvent.PermissionGrantedConnect(deviceId))
                    } else {
                        viewModel.onEvent(DevicesViewEvent.StartScan)
                    }
                },
            )
        }
    }

    // Keyed on the view model, so collection starts once and lasts as long as the screen stays
    // composed.
    LaunchedEffect(viewModel) {
        viewModel.actions.collect { action ->
            when (action) {
                DevicesViewAction.NavigateToWeighing -> navigator.navigate(WeighingRoute)
                DevicesViewAction.OnScanStarted -> {
                    scanPermissionRequestId++
                    scanPermissionRequested = true
                }
                DevicesViewAction.OnScanStopped -> {
                    // Removes a permission effect that is still waiting for a scan grant, unless a
                    // connect request keeps it mounted.
                    scanPermissionRequested = false
                }
                is DevicesViewAction.RequestBluetoothPermissionForConnect -> {
                    // A new device id changes the key by itself, which restarts the effect for
                    // that target.
                    permissionConnectDeviceId = action.deviceId
                }
            }
        }
    }

    DevicesContent(state, viewModel::onEvent)
}
