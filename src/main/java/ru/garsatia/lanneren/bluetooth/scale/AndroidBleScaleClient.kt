/*
 * Connects to a BLE scale over GATT and turns its notifications into weight readings. connect()
 * drops any earlier link and starts connectGatt. The callback then goes from link-up to service
 * discovery, then to subscribing through the CCC descriptor, and only then to Connected; every
 * failure passes through fail(). connect and disconnect run under lock on the caller's thread
 * while callbacks arrive on a binder thread, so each callback compares its gatt with the field by
 * identity to drop events from a replaced connection.
 */
package ru.garsatia.lanneren.bluetooth.scale

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import java.util.UUID

import androidx.core.content.ContextCompat

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * GATT client of the scale. The scale's UUIDs are unknown, so the first characteristic that can
 * notify or indicate, outside the standard GAP/GATT services, is taken as the weight stream.
 */
@SuppressLint("MissingPermission")
class AndroidBleScaleClient(
    context: Context,
) : BleScaleClient {
    private val appContext = context.applicationContext
    /**
     * Null when the device lacks a Bluetooth manager or adapter; each connect attempt then ends in
     * Error.
     */
    private val adapter: BluetoothAdapter? = appContext.getSystemService(BluetoothManager::class.java)?.adapter
    /**
     * Serialises connect and disconnect with each other; the GATT callbacks do not take it.
     */
    private val lock = Any()

    /** Callbacks from any other gatt (closed or replaced) are ignored; close() clears it first. */
    @Volatile private var gatt: BluetoothGatt? = null
    @Volatile private var deviceId: String = ""
    /** The previous parsed weight; a reading equal to it counts as stable. */
    @Volatile private var lastWeight: String? = null

    /**
     * Set to Connecting at the start of every attempt, and to Error, Connected or Disconnected as
     * the attempt ends.
     */
    private val _state = MutableStateFlow<ScaleConnectionState>(ScaleConnectionState.Idle)
    override val state: StateFlow<ScaleConnectionState> = _state

    // Binder-thread tryEmit never suspends; a slow collector loses the oldest batches, not the newest.
    private val _readings = MutableSharedFlow<List<ScaleReading>>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val readings: Flow<List<ScaleReading>> = _readings

    // Returns once connectGatt has started; the outcome arrives through state.
    override suspend fun connect(deviceId: String) {
        synchronized(lock) { startConnect(deviceId) }
    }

    /**
     * Always ends in Disconnected, also when no connection was open.
     */
    override suspend fun disconnect() {
        synchronized(lock) {
            closeGatt()
            _state.value = ScaleConnectionState.Disconnected
        }
    }

    private fun startConnect(deviceId: String) {
        // The previous gatt is released first, so at most one is open and its late callbacks fail
        // the identity check.
        closeGatt()
        _state.value = ScaleConnectionState.Connecting
        val adapter = adapter
        // Each failed check ends the attempt with Error and a message, so the state never stays
        // Connecting without a gatt.
        if (adapter == null) {
            _state.value = ScaleConnectionState.Error("Bluetooth не поддерживается")
            return
        }
        if (!adapter.isEnabled) {
            _state.value = ScaleConnectionState.Error("Включите Bluetooth")
            return
        }
        if (!hasConnectPermission()) {
            _state.value = ScaleConnectionState.Error(PERMISSION_DENIED)
            return
        }
        try {
            val device = adapter.getRemoteDevice(deviceId)
            this.deviceId = deviceId
            // Reset so the first reading from this device is never marked stable because of the
            // last weight from the previous one.
            lastWeight = null
            // autoConnect false makes a direct attempt; TRANSPORT_LE asks for a Low Energy link
            // rather than a classic one.
            gatt = device.connectGatt(appContext, false, callback, BluetoothDevice.TRANSPORT_LE)
            // A null gatt means the attempt never started and no callback will come, so the Error
            // is set here.
            if (gatt == null) _state.value = ScaleConnectionState.Error("Не удалось подключиться к весам")
        } catch (_: IllegalArgumentException) {
            _state.value = ScaleConnectionState.Error("Неверный адрес весов")
        } catch (_: SecurityException) {
            _state.value = ScaleConnectionState.Error(PERMISSION_DENIED)
        }
    }

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (g !== gatt) return
            Log.d(TAG, "onConnectionStateChange status=$status newState=$newState")
            // A failing status wins over newState, so even a disconnect with an error code goes to
            // fail(): Error if Connected was never reached, Disconnected after it.
            when {
                status != BluetoothGatt.GATT_SUCCESS -> fail(g, "Не удалось подключиться к весам (код $status)")
                newState == BluetoothProfile.STATE_CONNECTED ->
                    guarded(g) { if (!g.discoverServices()) fail(g, "Не удалось получить сервисы весов") }
                newState == BluetoothProfile.STATE_DISCONNECTED -> {
                    close(g)
                    _state.value = ScaleConnectionState.Disconnected
                }
            }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            if (g !== gatt) return
            if (status != BluetoothGatt.GATT_SUCCESS) return fail(g, "Не удалось получить сервисы весов (код $status)")
            val notifyMask = BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE
            // The first match in service and characteristic order wins; with two notifying
            // characteristics, the second is never subscribed.
            val characteristic = g.services
                .filter { it.uuid != GAP_SERVICE && it.uuid != GATT_SERVICE }
                .flatMap { it.characteristics }
                .firstOrNull { it.properties and notifyMask != 0 }
                ?: return fail(g, "Весы не передают вес")
            guarded(g) { enableNotifications(g, characteristic) }
        }

        override fun onDescriptorWrite(g: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // Only the CCC write ends setup; writes to other descriptors are ignored.
            if (g !== gatt || descriptor.uuid != CCC_DESCRIPTOR) return
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Connected is reported only after the scale has accepted the subscription, not
                // when the link came up.
                _state.value = ScaleConnectionState.Connected(deviceId)
            } else {
                fail(g, "Не удалось включить уведомления весов (код $status)")
            }
        }

        // API 33+ delivers the value here; older versions only call the overload below.
        override fun onCharacteristicChanged(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            if (g === gatt) handlePacket(value)
        }

        @Deprecated("Used before API 33")
        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            if (g === gatt) characteristic.value?.let(::handlePacket)
        }
    }

    @Suppress("DEPRECATION")
    private fun enableNotifications(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        // This only switches delivery on the phone side; the scale itself is switched on by the
        // descriptor write below.
        if (!g.setCharacteristicNotification(characteristic, true)) return fail(g, "Не удалось включить уведомления весов")
        val descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR)
        if (descriptor == null) {
            // No CCC descriptor: the scale notifies without one, so the local switch is enough.
            _state.value = ScaleConnectionState.Connected(deviceId)
            return
        }
        // Notify is chosen when available, and indicate only when the characteristic lacks notify;
        // properties with both bits set get ENABLE_NOTIFICATION_VALUE.
        val value = if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        } else {
            BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        }
        // API 33 added writeDescriptor(descriptor, value), which returns a status code; before it,
        // the value is set on the descriptor and the call returns a boolean.
        val started = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            g.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS
        } else {
            descriptor.value = value
            g.writeDescriptor(descriptor)
        }
        // Only the start of the write is checked here; its outcome arrives in onDescriptorWrite.
        if (!started) fail(g, "Не удалось включить уведомления весов")
    }

    private fun handlePacket(bytes: ByteArray) {
        // Sentinel, short or non-digit packets parse to null and are skipped.
        val parsed = ScalePacketParser.parse(bytes) ?: return
        // Parsed text that is not a valid Double is skipped like a bad packet.
        val weight = parsed.toDoubleOrNull() ?: return
        // Stability compares text, not numbers: '12.5' after '12.5' is stable, while '12.50' after
        // '12.5' is not.
        val reading = ScaleReading(weight, parsed, isStable = parsed == lastWeight, atEpochMs = System.currentTimeMillis())
        // Updated on every reading, so each one is compared only with the reading just before it.
        lastWeight = parsed
        // With no collectors the batch is simply lost, since the shared flow keeps no replay.
        _readings.tryEmit(listOf(reading))
    }

    /** A failure after Connected is a lost connection; before it, a failed attempt. */
    private fun fail(g: BluetoothGatt, message: String) {
        Log.e(TAG, message)
        // Read before close and the state write below, because the choice between Disconnected and
        // Error depends on it.
        val wasConnected = _state.value is ScaleConnectionState.Connected
        close(g)
        _state.value = if (wasConnected) ScaleConnectionState.Disconnected else ScaleConnectionState.Error(message)
    }

    /**
     * A SecurityException from the block closes this gatt and reports the permission Error instead
     * of propagating out of the callback.
     */
    private inline fun guarded(g: BluetoothGatt, block: () -> Unit) {
        try {
            block()
        } catch (_: SecurityException) {
            close(g)
            _state.value = ScaleConnectionState.Error(PERMISSION_DENIED)
        }
    }

    /** Clears the field before disconnect(), so the callback that may follow is ignored. */
    private fun closeGatt() {
        val g = gatt ?: return
        gatt = null
        try {
            g.disconnect()
        } catch (_: SecurityException) {
        }
        close(g)
    }

    private fun close(g: BluetoothGatt) {
        // Cleared only when the field still points at g, so closing a stale gatt never drops the
        // current one.
        if (gatt === g) gatt = null
        try {
            g.close()
        } catch (_: SecurityException) {
        }
    }

    private fun hasConnectPermission(): Boolean =
        // Before Android 12 (API 31) connecting needs no runtime permission.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED

    private companion object {
        const val TAG = "LannerenScale"
        const val PERMISSION_DENIED = "Bluetooth permission denied"
        val GAP_SERVICE: UUID = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb")
        val GATT_SERVICE: UUID = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb")
        /**
         * Client Characteristic Configuration descriptor; writing it enables notify or indicate on
         * the scale.
         */
        val CCC_DESCRIPTOR: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
