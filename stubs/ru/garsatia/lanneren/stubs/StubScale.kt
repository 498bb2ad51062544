// Stand-in of the BLE scale (a device, not the product), played through Robolectric's Bluetooth
// shadows: it advertises in BLE scan results under a BTSCALE… name, accepts the app's GATT
// connection (one service with a notifying weight characteristic and its 0x2902 descriptor) and
// notifies weight packets in the scale's format: six bytes, one decimal digit each, reversed
// ([5,2,1,0,0,0] is 00012.5 kg).
package ru.garsatia.lanneren.stubs

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlin.math.roundToInt
import org.robolectric.Shadows.shadowOf

class StubScale(
    val address: String = "AA:BB:CC:DD:EE:01",
    val name: String = "BTSCALE-01",
    private val rssi: Int = -55,
) {
    /** A GATT status other than 0 makes the next connection attempts fail with it (133: out of reach). */
    @Volatile var failConnectionsWith: Int = BluetoothGatt.GATT_SUCCESS

    private val adapter = ApplicationProvider.getApplicationContext<android.content.Context>()
        .getSystemService(BluetoothManager::class.java)!!.adapter
    private val device = adapter.getRemoteDevice(address)
    private val main = Handler(Looper.getMainLooper())
    private val weight = BluetoothGattCharacteristic(
        UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
        BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ,
    ).apply {
        addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    private val service = BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        .apply { addCharacteristic(weight) }

    init {
        // Like a real stack, the answer to connectGatt comes later, on the main thread.
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            shadowOf(gatt).addDiscoverableService(service)
            shadowOf(gatt).allowCharacteristicNotification(weight)
            main.post { answer(gatt) }
        }
    }

    /** Sends one advertisement to the running scans (as a scan result). */
    fun advertise() {
        val localName = name.toByteArray(Charsets.US_ASCII)
        val record = ScanRecord.parseFromBytes(byteArrayOf((localName.size + 1).toByte(), 0x09) + localName)
        val result = ScanResult(device, record, rssi, System.nanoTime())
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    /** Notifies one weight packet to the connected app. */
    fun sendWeight(kg: Double) {
        val gatt = shadowOf(device).bluetoothGatts.last()
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, weight, packet(kg))
    }

    /** Notifies a steady weight [count] times, [periodMs] apart, from the scale's own thread. */
    fun streamWeight(kg: Double, count: Int = 10, periodMs: Long = 400): Thread =
        Thread { repeat(count) { sendWeight(kg); Thread.sleep(periodMs) } }.apply { start() }

    /** The scale drops the link (switched off or out of reach). */
    fun dropConnection() {
        val gatt = shadowOf(device).bluetoothGatts.last()
        main.post { shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED) }
    }

    private fun answer(gatt: BluetoothGatt) {
        if (shadowOf(gatt).isClosed) return
        val status = failConnectionsWith
        val newState = if (status == BluetoothGatt.GATT_SUCCESS) BluetoothProfile.STATE_CONNECTED else BluetoothProfile.STATE_DISCONNECTED
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, status, newState)
    }

    private companion object {
        /** 12.5 kg → tenths 000125 → digits reversed: [5,2,1,0,0,0]. */
        fun packet(kg: Double): ByteArray =
            "%06d".format((kg * 10).roundToInt()).reversed().map { (it - '0').toByte() }.toByteArray()
    }
}
