/*
 * Turns a Bluetooth scale client's connection state into a domain connection status, and keeps
 * reconnecting to the device id saved in the data store. A collector combines the client state
 * with the saved id. A Connected state cancels any pending attempt. Connecting or a lost link
 * starts a single reconnect job, which gives up after a fixed window by disconnecting. Every
 * coroutine shares one single-threaded scope, so the reconnectJob handle is only touched from that
 * scope's thread.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import ru.garsatia.lanneren.bluetooth.scale.BleScaleClient
import ru.garsatia.lanneren.bluetooth.scale.ScaleConnectionState
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.weighing.domain.entity.ScaleConnectionStatusEntity
import ru.garsatia.lanneren.weighing.domain.entity.ScaleReadingEntity
import ru.garsatia.lanneren.weighing.domain.repository.ScaleStreamRepository

class ScaleStreamRepositoryImpl(
    private val client: BleScaleClient,
    private val store: AppDataStore,
) : ScaleStreamRepository {

    private companion object {
        /**
         * Each attempt or timeout waits this long for Connected before giving up, so failed
         * retries repeat about every 5000 ms.
         */
        const val ReconnectWindowMs = 5000L
        /**
         * Compared exactly with the Error message; a matching error stops automatic reconnects.
         */
        const val BluetoothPermissionDeniedMessage = "Bluetooth permission denied"
    }

    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others in this scope. One
     * coroutine runs at a time, so a reconnect job has ended before the collector sees the
     * Disconnected that its own disconnect() sets, and the next attempt starts.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))
    private val _status = MutableStateFlow<ScaleConnectionStatusEntity>(ScaleConnectionStatusEntity.Disconnected)
    override val connectionStatus: StateFlow<ScaleConnectionStatusEntity> = _status
    /**
     * Both launchers return early while this job is active, so at most one attempt or timeout
     * runs. Connected, or the branch that does not retry, cancels it.
     */
    private var reconnectJob: Job? = null

    /**
     * Eagerly keeps the value in step with the client even with no subscribers; it reads false
     * until the client's first state arrives.
     */
    private val isConnected: StateFlow<Boolean> =
        client.state
            .map { it is ScaleConnectionState.Connected }
            .stateIn(scope, SharingStarted.Eagerly, false)

    init {
        scope.launch {
            // A blank or whitespace id such as "  " becomes null. combine emits again when either
            // side changes, so saving a new id while disconnected also starts a reconnect.
            combine(client.state, store.connectedDeviceId) { state, deviceId ->
                state to deviceId?.trim()?.takeIf { it.isNotBlank() }
            }.collect { (state, deviceId) ->
                when (state) {
                    is ScaleConnectionState.Connected -> {
                        reconnectJob?.cancel()
                        _status.value = ScaleConnectionStatusEntity.Connected
                    }
                    ScaleConnectionState.Connecting -> {
                        _status.value = ScaleConnectionStatusEntity.Reconnecting
                        // If reconnectLastDevice already started a job, this returns at once, so
                        // its window is not restarted.
                        startReconnectTimeout()
                    }
                    ScaleConnectionState.Idle,
                    ScaleConnectionState.Disconnected,
                    is ScaleConnectionState.Error,
                    -> {
                        // A permission-denied Error never retries, even when an id is saved.
                        if (!isBluetoothPermissionDenied(state) && deviceId != null) {
                            reconnectLastDevice(deviceId)
                        } else {
                            reconnectJob?.cancel()
                            _status.value = ScaleConnectionStatusEntity.Disconnected
                        }
                    }
                }
            }
        }
        scope.launch {
            // Reads only the first stored value. If the collector above has already started an
            // attempt, the call below is skipped by the active-job check.
            val savedId = store.connectedDeviceId.first()
                ?.trim()
                ?.takeIf { it.isNotBlank() }
                ?: return@launch
            if (client.state.value !is ScaleConnectionState.Connected) {
                reconnectLastDevice(savedId)
            }
        }
    }

    /**
     * Each client emission is a list of readings, and only its last entry is kept: [a, b, c] gives
     * c, while an empty list emits nothing.
     */
    override fun observeReading(): Flow<ScaleReadingEntity> =
        client.readings
            .mapNotNull { readings ->
                readings.lastOrNull()
            }
            .map { last ->
                ScaleReadingEntity(
                    last.weightKg,
                    last.isStable,
                    last.atEpochMs,
                )
            }

    override fun isConnected(): StateFlow<Boolean> = isConnected

    /**
     * Trace: status becomes Reconnecting and connect runs. If the state is still not Connected
     * 5000 ms later, status becomes Disconnected and disconnect is called.
     */
    private fun reconnectLastDevice(deviceId: String) {
        if (reconnectJob?.isActive == true) return
        reconnectJob = scope.launch {
            _status.value = ScaleConnectionStatusEntity.Reconnecting
            client.connect(deviceId)
            delay(ReconnectWindowMs)
            if (client.state.value !is ScaleConnectionState.Connected) {
                _status.value = ScaleConnectionStatusEntity.Disconnected
                client.disconnect()
            }
        }
    }

    /**
     * Unlike reconnectLastDevice, this calls no connect; it only bounds a Connecting state that
     * was entered elsewhere.
     */
    private fun startReconnectTimeout() {
        if (reconnectJob?.isActive == true) return
        reconnectJob = scope.launch {
            delay(ReconnectWindowMs)
            if (client.state.value !is ScaleConnectionState.Connected) {
                _status.value = ScaleConnectionStatusEntity.Disconnected
                client.disconnect()
            }
        }
    }

    private fun isBluetoothPermissionDenied(state: ScaleConnectionState): Boolean =
        state is ScaleConnectionState.Error && state.message == BluetoothPermissionDeniedMessage
}
