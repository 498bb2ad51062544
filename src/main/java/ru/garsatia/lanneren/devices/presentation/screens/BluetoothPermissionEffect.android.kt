/*
 * Asks for the runtime permissions that Bluetooth device discovery needs on the running Android
 * version, and calls onGranted once all of them are held. The permission list is fixed for the
 * composable's lifetime, and a single keyed effect either reports success or opens the system
 * prompt.
 */
package ru.garsatia.lanneren.devices.presentation.screens

import android.Manifest
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BluetoothPermissionEffect(onGranted: () -> Unit) {
    val permissions = remember {
        // Android 12 (API 31) and later have dedicated scan and connect permissions; older
        // versions need fine location to scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
            )
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
    val state = rememberMultiplePermissionsState(permissions = permissions)

    // Reruns only when the granted flag flips, so a denial keeps it false and does not prompt
    // again, while a grant calls onGranted.
    LaunchedEffect(state.allPermissionsGranted) {
        if (state.allPermissionsGranted) {
            onGranted()
        } else {
            state.launchMultiplePermissionRequest()
        }
    }
}
