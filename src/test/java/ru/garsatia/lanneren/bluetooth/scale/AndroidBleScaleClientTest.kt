/*
 * Checks AndroidBleScaleClient through Robolectric's Bluetooth shadows. connect must open one GATT
 * and stay Connecting until the shadow reports the link up. After that it must pick the scale
 * service's notifying characteristic over the GAP one and write the notification-enable value to
 * its descriptor. Packets are fed straight into the client's GATT callback, and the readings flow
 * must emit one list per accepted packet. A second test checks that without BLUETOOTH_CONNECT no
 * GATT is opened and the state turns to Error.
 */
package ru.garsatia.lanneren.bluetooth.scale

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The scale is played through Robolectric's Bluetooth shadows: connectGatt, the connection change,
 * service discovery, setCharacteristicNotification and the CCC write all run through them. The
 * shadows have no way to send a notification, so the test calls the client's own callback with it.
 */
@RunWith(RobolectricTestRunner::class)
class AndroidBleScaleClientTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private val address = "AA:BB:CC:DD:EE:01"

    @Test
    fun notificationPacketsBecomeReadings() = runBlocking {
        // The permission and the adapter state are set before the client is built, so connect
        // takes the normal path.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        // A notifying characteristic in the GAP service must be passed over for the scale's one
        // (the shadow keeps discoverable services in a HashSet, so their order is not fixed).
        val gap = service("00001800-0000-1000-8000-00805f9b34fb")
        val scale = service("0000ffe0-0000-1000-8000-00805f9b34fb")
        val weight = scale.characteristics.single()

        val client = AndroidBleScaleClient(app)
        val received = mutableListOf<List<ScaleReading>>()
        // Unconfined runs the collector in the caller's thread, so each emission lands in received
        // as soon as the callback returns, with no waiting.
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { client.readings.collect { received += it } }

        client.connect(address)
        assertEquals(ScaleConnectionState.Connecting, client.state.value)
        // connect must have opened exactly one GATT. The services and the allowed notification are
        // added to it before the connection change, so they exist by the time the client discovers
        // services.
        val gatt = shadowOf(device).bluetoothGatts.single()
        shadowOf(gatt).addDiscoverableService(gap)
        shadowOf(gatt).addDiscoverableService(scale)
        shadowOf(gatt).allowCharacteristicNotification(weight)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)

        assertEquals(ScaleConnectionState.Connected(address), client.state.value)
        // The last descriptor write carried ENABLE_NOTIFICATION_VALUE, and the GAP
        // characteristic's descriptor below was never written, so the client enabled only the
        // scale's characteristic.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).latestWrittenBytes)
        @Suppress("DEPRECATION")
        assertNull(gap.characteristics.single().descriptors.single().value)

        val callback = shadowOf(gatt).gattCallback
        callback.onCharacteristicChanged(gatt, weight, byteArrayOf(5, 2, 1, 0, 0, 0))
        callback.onCharacteristicChanged(gatt, weight, byteArrayOf(0, 0, 3, 1, 0, 1)) // sentinel 1013
        callback.onCharacteristicChanged(gatt, weight, byteArrayOf(5, 2, 1)) // short packet
        // The pre-API-33 overload reads the characteristic's value.
        @Suppress("DEPRECATION")
        weight.value = byteArrayOf(5, 2, 1, 0, 0, 0)
        @Suppress("DEPRECATION")
        callback.onCharacteristicChanged(gatt, weight)

        // Four packets go in and exactly two reading lists come out; the second reading must be
        // stable while the first is not.
        assertEquals(2, received.size)
        val (first, second) = received.map { it.single() }
        assertEquals(12.5, first.weightKg, 0.0)
        assertEquals("00012.5", first.raw)
        assertEquals(false, first.isStable)
        assertEquals(true, second.isStable)

        client.disconnect()
        assertEquals(ScaleConnectionState.Disconnected, client.state.value)
        // disconnect must close the GATT, not only drop the link, and leave the state
        // Disconnected.
        assertTrue(shadowOf(gatt).isClosed)
        collector.cancel()
    }

    @Test
    fun missingConnectPermissionGivesThePermissionError() = runBlocking {
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(adapter).setEnabled(true)
        val client = AndroidBleScaleClient(app)

        client.connect(address)

        assertEquals("Bluetooth permission denied", (client.state.value as ScaleConnectionState.Error).message)
        // getRemoteDevice gives the shadowed device for the same address, so its empty GATT list
        // shows connectGatt was never called.
        assertTrue(shadowOf(adapter.getRemoteDevice(address)).bluetoothGatts.isEmpty())
    }

    /**
     * Builds a primary service with one notifying characteristic, with a random UUID, that carries
     * a 0x2902 Client Characteristic Configuration descriptor, the descriptor notifications are
     * switched on through.
     */
    private fun service(uuid: String): BluetoothGattService {
        val service = BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val characteristic = BluetoothGattCharacteristic(
            UUID.randomUUID(),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ,
        )
        characteristic.addDescriptor(
            BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE,
            ),
        )
        service.addCharacteristic(characteristic)
        return service
    }
}
