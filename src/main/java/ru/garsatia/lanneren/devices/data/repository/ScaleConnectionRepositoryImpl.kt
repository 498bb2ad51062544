/*
 * Merges a Bluetooth scanner and a scale client into one DevicesConnectionState stream, plus a
 * list of nearby scale devices. Client state changes are copied into that stream as they arrive.
 * When the client reaches Connected, the device id is saved to the data store. Scanner status
 * changes only reach the stream while it reads Scanning, which startScan sets before starting the
 * scanner. Both collectors start on construction in a scope the object owns.
 */
package ru.garsatia.lanneren.devices.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import ru.garsatia.lanneren.bluetooth.scale.BleScaleClient
import ru.garsatia.lanneren.bluetooth.scale.ScaleConnectionState
import ru.garsatia.lanneren.bluetooth.scanner.BluetoothScanner
import ru.garsatia.lanneren.bluetooth.scanner.BluetoothScannerState
import ru.garsatia.lanneren.bluetooth.scanner.BluetoothScannerStatus
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.devices.domain.entity.DevicesConnectionState
import ru.garsatia.lanneren.devices.domain.entity.ScaleDeviceConnectionState
import ru.garsatia.lanneren.devices.domain.entity.ScaleDeviceEntity
import ru.garsatia.lanneren.devices.domain.repository.ScaleConnectionRepository

class ScaleConnectionRepositoryImpl(
    private val scanner: BluetoothScanner,
    private val scaleClient: BleScaleClient,
    private val dataStore: AppDataStore
) : ScaleConnectionRepository {

    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _state = MutableStateFlow<DevicesConnectionState>(DevicesConnectionState.Idle)
    override val state: StateFlow<DevicesConnectionState> = _state

    /**
     * combine re-emits whenever either the scanner or the client emits. Only devices whose name
     * starts with "BTSCALE", ignoring case, are kept, so "btscale-01" passes and "Scale" does not.
     */
    override val discovered: Flow<List<ScaleDeviceEntity>> = combine(
        scanner.state,
        scaleClient.state
    ) { scannerState, clientState ->
        val connectedId = (clientState as? ScaleConnectionState.Connected)?.deviceId
        val connecting = clientState is ScaleConnectionState.Connecting

        scannerState.devices
            .filter { it.name.startsWith("BTSCALE", ignoreCase = true) }
            .map { device ->
                ScaleDeviceEntity(
                    device.id,
                    device.name,
                    device.uuids,
                    device.rssi,
                    device.lastSeenEpochMs,
                    when {
                        // The Connected check comes first. While any connection is in progress,
                        // every listed device shows Connecting, because the client's Connecting
                        // state carries no device id.
                        connectedId == device.id -> ScaleDeviceConnectionState.Connected
                        connecting -> ScaleDeviceConnectionState.Connecting
                        else -> ScaleDeviceConnectionState.Idle
                    }
                )
            }
    }

    init {
        scope.launch {
            scaleClient.state.collect { connectionState ->
                when (connectionState) {
                    ScaleConnectionState.Idle -> _state.value = DevicesConnectionState.Idle
                    // The client's Connecting state has no id, so this replaces the
                    // Connecting(deviceId) that connect() set with an empty id.
                    ScaleConnectionState.Connecting -> _state.value = DevicesConnectionState.Connecting("")
                    is ScaleConnectionState.Connected -> {
                        // The id is saved before Connected is published.
                        dataStore.setConnectedDeviceId(connectionState.deviceId)
                        _state.value = DevicesConnectionState.Connected(connectionState.deviceId)
                    }
                    ScaleConnectionState.Disconnected -> _state.value = DevicesConnectionState.Disconnected
                    is ScaleConnectionState.Error -> _state.value = DevicesConnectionState.Error(connectionState.message)
                }
            }
        }
        scope.launch {
            scanner.state.collect { scannerState ->
                if (_state.value !is DevicesConnectionState.Scanning) return@collect
                applyScannerStatus(scannerState)
            }
        }
    }

    override suspend fun startScan() {
        _state.value = DevicesConnectionState.Scanning
        scanner.start()
        // The current status is applied at once. A StateFlow does not re-emit an unchanged value,
        // so a scanner already in PermissionRequired would otherwise never be reported.
        applyScannerStatus(scanner.state.value)
    }

    override suspend fun stopScan() {
        scanner.stop()
        // The stream is reset only if it still reads Scanning, so a scanner Error raised during
        // the scan stays visible.
        if (_state.value is DevicesConnectionState.Scanning) {
            _state.value = DevicesConnectionState.Idle
        }
    }

    override suspend fun connect(deviceId: String): Result<Unit> {
        _state.value = DevicesConnectionState.Connecting(deviceId)
        // Exceptions from the client become a failed Result. The state stays Connecting(deviceId)
        // until the client's own state flow emits.
        return runCatching { scaleClient.connect(deviceId) }
    }

    override suspend fun disconnect() {
        dataStore.setConnectedDeviceId(null)
        scaleClient.disconnect()
    }

    private fun applyScannerStatus(scannerState: BluetoothScannerState) {
        // Any other status keeps the current value, so Scanning persists while the scan runs
        // normally.
        _state.value = when (scannerState.status) {
            BluetoothScannerStatus.Error ->
                DevicesConnectionState.Error(
                    scannerState.message ?: "Ошибка сканирования Bluetooth"
                )
            BluetoothScannerStatus.PermissionRequired ->
                DevicesConnectionState.Error(
                    "Нет разрешения на Bluetooth. Выдайте разрешения в настройках."
                )
            BluetoothScannerStatus.Unsupported ->
                DevicesConnectionState.Error("Bluetooth не поддерживается")
            else -> _state.value
        }
    }
}
