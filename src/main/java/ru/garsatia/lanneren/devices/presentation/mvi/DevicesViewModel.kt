/*
 * Drives the device-list screen: it mirrors discovered devices and the connection state into
 * DevicesViewState, and turns screen events into scan, stop and connect use-case calls. Two
 * collectors started in init keep the state current. Reaching Connected clears the error, ends the
 * scan and navigates to weighing. Reaching Error ends the scan and shows a message. Scan start and
 * stop share scanTimeoutJob, which stops a scan automatically after a fixed delay.
 */
package ru.garsatia.lanneren.devices.presentation.mvi

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garsatia.lanneren.common.mvi.MviViewModel
import ru.garsatia.lanneren.devices.domain.entity.DevicesConnectionState
import ru.garsatia.lanneren.devices.domain.usecase.ConnectDeviceUseCase
import ru.garsatia.lanneren.devices.domain.usecase.ObserveConnectionStateUseCase
import ru.garsatia.lanneren.devices.domain.usecase.ObserveDiscoveredDevicesUseCase
import ru.garsatia.lanneren.devices.domain.usecase.StartDeviceScanUseCase
import ru.garsatia.lanneren.devices.domain.usecase.StopDeviceScanUseCase

class DevicesViewModel(
    private val startScanUseCase: StartDeviceScanUseCase,
    private val stopScanUseCase: StopDeviceScanUseCase,
    private val observeDiscovered: ObserveDiscoveredDevicesUseCase,
    private val observeConnectionState: ObserveConnectionStateUseCase,
    private val connectDevice: ConnectDeviceUseCase,
) : MviViewModel<DevicesViewState, DevicesViewEvent, DevicesViewAction>(DevicesViewState()) {

    /**
     * Pending auto-stop for the current scan, or null when none is armed; it is replaced on each
     * start and cleared by finishScanRequest.
     */
    private var scanTimeoutJob: Job? = null

    init {
        viewModelScope.launch {
            observeDiscovered().collect { devices ->
                updateState { it.copy(devices = devices) }
            }
        }
        viewModelScope.launch {
            observeConnectionState().collect { connection ->
                updateState { it.copy(connectionState = connection) }
                // The error is cleared before navigating so a stale message is not shown if the
                // user returns to this screen; the scan is finished first so its timeout cannot
                // fire afterwards.
                if (connection is DevicesConnectionState.Connected) {
                    updateState { it.copy(errorMessage = null, retryDeviceId = null) }
                    finishScanRequest()
                    sendAction(DevicesViewAction.NavigateToWeighing)
                }
                // The scan is finished here too, so a failed connect also takes the loading state
                // off the scan button.
                if (connection is DevicesConnectionState.Error) {
                    finishScanRequest()
                    updateState { it.copy(errorMessage = connection.userMessage()) }
                }
            }
        }
    }

    override fun onEvent(event: DevicesViewEvent) {
        when (event) {
            DevicesViewEvent.StartScan -> startScan()
            DevicesViewEvent.ScanClicked -> {
                // This works as a toggle: while Scanning it stops the scan, otherwise it only
                // emits OnScanStarted and does not scan itself, since scanning begins on
                // StartScan.
                if (state.value.connectionState == DevicesConnectionState.Scanning) {
                    stopScan()
                } else {
                    sendAction(DevicesViewAction.OnScanStarted)
                }
            }
            is DevicesViewEvent.DeviceClicked -> viewModelScope.launch {
                // Сначала сбрасываем старую ошибку и затем отправляем connect.
                updateState { it.copy(errorMessage = null, retryDeviceId = event.id) }
                // The scan is stopped before connecting, which also cancels the pending timeout.
                stopScan()
                connectDevice(event.id)
            }
            is DevicesViewEvent.RetryClicked -> viewModelScope.launch {
                // Перед повторной попыткой очищаем ошибку, чтобы UI не показывал устаревший текст.
                updateState { it.copy(errorMessage = null) }
                // This depends on the current state still being the Error produced by a permission
                // refusal, matched by its exact text.
                if (state.value.connectionState.isBluetoothPermissionDenied()) {
                    sendAction(DevicesViewAction.RequestBluetoothPermissionForConnect(event.id))
                } else {
                    connectDevice(event.id)
                }
            }
            is DevicesViewEvent.PermissionGrantedConnect -> viewModelScope.launch {
                // После выдачи permission возвращаемся к обычной попытке подключения.
                updateState { it.copy(errorMessage = null, retryDeviceId = event.id) }
                connectDevice(event.id)
            }
            DevicesViewEvent.DismissErrorClicked -> {
                // Пользователь закрыл ошибку вручную: убираем её из state и скрываем блок в UI.
                updateState { it.copy(errorMessage = null) }
            }
        }
    }

    private fun startScan() {
        viewModelScope.launch {
            startScanUseCase()
            // Таймаут для автоматического стопа скана, чтобы не висеть в Scanning бесконечно.
            scanTimeoutJob?.cancel()
            // Only one timeout is live at a time: if a scan starts at t=0 and another at t=4s, the
            // first timer is cancelled and the stop happens at t=14s.
            scanTimeoutJob = viewModelScope.launch {
                delay(10_000)
                stopScan()
            }
        }
    }

    private fun stopScan() {
        // This runs synchronously, before the stop use case is launched, so the UI is told at
        // once.
        finishScanRequest()
        viewModelScope.launch {
            stopScanUseCase()
        }
    }

    /**
     * It can run more than once for a single scan, for example on stop and then on Connected, so
     * OnScanStopped may be emitted repeatedly.
     */
    private fun finishScanRequest() {
        // Останавливаем таймаут и просим UI снять loading с кнопки сканирования.
        scanTimeoutJob?.cancel()
        scanTimeoutJob = null
        sendAction(DevicesViewAction.OnScanStopped)
    }

    private fun DevicesConnectionState.isBluetoothPermissionDenied(): Boolean {
        return this is DevicesConnectionState.Error && message == BluetoothPermissionDeniedMessage
    }

    private fun DevicesConnectionState.Error.userMessage(): String? {
        // The raw permission text is replaced with user guidance; any other message is passed
        // through unchanged, including null.
        return if (message == BluetoothPermissionDeniedMessage) {
            "Нет разрешения на Bluetooth. Разрешите доступ к ближайшим устройствам."
        } else {
            message
        }
    }
    private companion object {
        // Текст ошибки, по которому распознаём отказ в разрешении Bluetooth.
        const val BluetoothPermissionDeniedMessage = "Bluetooth permission denied"
    }
}
