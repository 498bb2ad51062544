/*
 * Runs a Bluetooth LE scan through the Android adapter and publishes what it finds as a
 * BluetoothScannerState in a state flow. start checks, in this order, that an adapter exists, that
 * it is enabled and that permissions are granted, and stops at the first failure with a status and
 * message. Otherwise it stops any earlier scan, clears the device map and registers a new
 * ScanCallback. Each scan result goes through handleResult into the address-keyed map, and
 * emitDevices then replaces the whole state with a snapshot of that map. stopInternal stops the
 * scan through the callback held in activeCallback.
 */
package ru.garsatia.lanneren.bluetooth.scanner

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class AndroidBluetoothScanner(
    context: Context,
) : BluetoothScanner {
    private val appContext = context.applicationContext
    private val bluetoothManager = appContext.getSystemService(BluetoothManager::class.java)
    /**
     * Null when the system has no Bluetooth service or no adapter; start then reports Unsupported.
     */
    private val adapter: BluetoothAdapter? = bluetoothManager?.adapter
    /**
     * Keyed by device address; insertion order is kept, so a repeat result for A after A and B
     * updates A in place and the list stays A, B.
     */
    private val discovered = linkedMapOf<String, DiscoveredDevice>()
    /**
     * Callback of the running scan, or null when none runs; stopScan needs this same callback to
     * stop it.
     */
    private var activeCallback: ScanCallback? = null

    override val state = MutableStateFlow(BluetoothScannerState())

    override suspend fun start() {
        val adapter = adapter
        if (adapter == null) {
            // Replaces the whole state, so previously found devices are dropped, unlike the
            // copy-based branches below, which keep them.
            state.value = BluetoothScannerState(
                status = BluetoothScannerStatus.Unsupported,
                message = "Bluetooth не поддерживается",
            )
            return
        }
        if (!adapter.isEnabled) {
            state.value = state.value.copy(status = BluetoothScannerStatus.Error, message = "Включите Bluetooth")
            return
        }
        if (!hasScanPermission()) {
            state.value = state.value.copy(
                status = BluetoothScannerStatus.PermissionRequired,
                message = "Нужно разрешение на сканирование Bluetooth",
            )
            return
        }
        // Stops a running scan before clearing, so results from the old callback do not refill the
        // fresh map.
        stopInternal()
        discovered.clear()
        // Publishes Scanning with an empty device list before the scan is registered.
        emitDevices(BluetoothScannerStatus.Scanning, null)

        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                Log.d("LannerenScanner", "onScanResult: ${result.device?.address} rssi=${result.rssi}")
                handleResult(result)
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>) {
                Log.d("LannerenScanner", "onBatchScanResults: ${results.size}")
                results.forEach(::handleResult)
            }

            override fun onScanFailed(errorCode: Int) {
                Log.e("LannerenScanner", "onScanFailed errorCode=$errorCode")
                // Keeps the devices found so far and changes only the status and message.
                emitDevices(BluetoothScannerStatus.Error, "Ошибка сканирования: $errorCode")
            }
        }
        // Stored before the scanner null check, so stopInternal also sees this callback when the
        // scanner is unavailable.
        activeCallback = callback
        val scanner = adapter.bluetoothLeScanner
        if (scanner == null) {
            emitDevices(BluetoothScannerStatus.Error, "BLE сканер недоступен")
            return
        }
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
        try {
            // An empty filter list applies no filtering, so every advertising device in range is
            // reported; low-latency mode favours fast results over battery.
            scanner.startScan(emptyList(), settings, callback)
            Log.d("LannerenScanner", "startScan called OK")
        } catch (securityException: SecurityException) {
            Log.e("LannerenScanner", "startScan SecurityException: ${securityException.message}")
            // The exception message may be null, in which case the state carries no message.
            emitDevices(BluetoothScannerStatus.PermissionRequired, securityException.message)
        }
    }

    override suspend fun stop() {
        stopInternal()
        // update keeps the devices and message from the current state and only sets the status to
        // Idle.
        state.update { it.copy(status = BluetoothScannerStatus.Idle) }
    }

    @SuppressLint("MissingPermission")
    private fun stopInternal() {
        // Returns early when no scan is active, so a second call has no effect.
        val callback = activeCallback ?: return
        activeCallback = null
        // A SecurityException from stopScan is swallowed; activeCallback is already cleared at
        // that point.
        try {
            adapter?.bluetoothLeScanner?.stopScan(callback)
        } catch (_: SecurityException) {
        }
    }

    @SuppressLint("MissingPermission")
    private fun handleResult(result: ScanResult) {
        Log.d("AGROSSCANNER", "handleResult: ${result.device?.address} rssi=${result.rssi}")
        // Results without a device address are dropped.
        val address = result.device?.address ?: return
        // Prefers the advertised name from the scan record, then the cached device name; a
        // SecurityException, or both being null, gives the fixed fallback name.
        val name = try {
            result.scanRecord?.deviceName ?: result.device.name
        } catch (_: SecurityException) {
            null
        } ?: "Устройство"
        // Overwrites any earlier entry for the same address, so each device appears once with its
        // latest RSSI and timestamp.
        discovered[address] = DiscoveredDevice(
            id = address,
            name = name,
            rssi = result.rssi,
            lastSeenEpochMs = System.currentTimeMillis(),
            uuids = result.scanRecord?.serviceUuids?.mapNotNull { it.toString() }
                ?: result.device.uuids?.mapNotNull { it.toString() }
                ?: emptyList(),
        )
        // Each result republishes the full list, so a batch of n results emits n states.
        emitDevices(BluetoothScannerStatus.Scanning, null)
    }

    private fun emitDevices(
        status: BluetoothScannerStatus,
        message: String?,
    ) {
        Log.d("AGROSSCANNER", discovered.values.joinToString(", "))
        // toList copies the values, so later map changes do not alter a state already emitted.
        state.value = BluetoothScannerState(
            status = status,
            devices = discovered.values.toList(),
            message = message,
        )
    }

    private fun hasScanPermission(): Boolean {
        // From API 31 both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted; earlier releases
        // need fine location instead.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
            )
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // Returns true only when each listed permission is granted.
        return permissions.all { permission ->
            ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED
        }
    }
}
