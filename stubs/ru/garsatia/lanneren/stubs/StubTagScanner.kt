// Stand-in of the Bluetooth serial tag scanner (a device, not the product), played through
// Robolectric's Bluetooth shadows: a device bonded to the phone whose name contains SCAN; its
// RFCOMM (SPP) socket feeds the scanned ear tags as text lines.
package ru.garsatia.lanneren.stubs

import android.bluetooth.BluetoothManager
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import org.robolectric.Shadows.shadowOf

class StubTagScanner(address: String = "AA:BB:CC:DD:EE:02", name: String = "TAGSCAN-1") {
    private val adapter = ApplicationProvider.getApplicationContext<android.content.Context>()
        .getSystemService(BluetoothManager::class.java)!!.adapter
    private val device = adapter.getRemoteDevice(address)

    init {
        shadowOf(device).setName(name)
        shadowOf(adapter).setBondedDevices(setOf(device))
    }

    // The shadow hands every caller the same socket, so this is the one the app opens and reads.
    // Needs BLUETOOTH_CONNECT granted, as the app's own call does.
    private val socket get() = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))

    /** True once the app has opened the RFCOMM link. */
    val connected: Boolean get() = socket.isConnected

    /** Sends one scanned tag as a line. */
    fun scan(tag: String) {
        shadowOf(socket).inputStreamFeeder.apply { write("$tag\r\n".toByteArray(Charsets.US_ASCII)); flush() }
    }
}
