package ru.garsatia.lanneren.scanner.tag

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.UUID
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.datastore.ScannerMode

/**
 * Bluetooth-сканер, подключаемый по **SPP (RFCOMM)** — «Serial Port Profile».
 * Ищем спаренное устройство с «SCAN» в имени и в фоне публикуем его строки в [incoming].
 *
 * Требует разрешения BLUETOOTH_CONNECT (Android 12+). SPP на Android может рваться —
 * делаем до [MAX_ATTEMPTS] неудачных попыток подключения подряд.
 */
class BluetoothSerialScanner(private val context: Context, private val store: AppDataStore) {

    /**
     * With no collector a line is lost; with a slow collector, emit suspends the reader once 16
     * lines are pending.
     */
    private val _incoming = MutableSharedFlow<String>(extraBufferCapacity = BUF)
    val incoming: Flow<String> = _incoming.asSharedFlow()

    @Volatile
    private var socket: BluetoothSocket? = null
    private var scope: CoroutineScope? = null

    /** Запустить фоновое подключение (идемпотентно). */
    suspend fun start() {
        if (scope != null) return
        val job = SupervisorJob()
        scope = CoroutineScope(Dispatchers.IO + job).also { s ->
            s.launch { runLoop(job) }
        }
    }

    suspend fun stop() {
        // Cancelling cannot wake a blocking readLine; closing the socket aborts the read so the
        // loop can exit.
        scope?.cancel()
        scope = null
        closeSocketQuietly()
    }

    private suspend fun runLoop(job: Job) {
        // With no adapter or no matching bonded device the loop ends at once, but scope stays set,
        // so start() does nothing until stop().
        val adapter = adapter() ?: return
        // Ищем спаренный сканер по имени. The stored mode follows it: its lines while one is
        // paired, keyboard (HID) tags otherwise.
        val device: BluetoothDevice? = findScanDevice(adapter)
        store.setScannerMode(if (device != null) ScannerMode.BOTH else ScannerMode.HID)
        if (device == null) return
        // Counts consecutive failed connects or read errors. A session that ends at end of stream
        // resets it, so such reconnects repeat without limit.
        var attempt = 0
        while (job.isActive && attempt < MAX_ATTEMPTS) {
            try {
                // An active discovery slows the RFCOMM connect. Without BLUETOOTH_CONNECT the call
                // throws and is skipped.
                adapter.cancelDiscovery()
            } catch (e: SecurityException) {
            }
            val sock = openSocket(device)
            if (sock == null) {
                attempt++
                delay(RETRY_DELAY_MS)
                continue
            }
            socket = sock
            try {
                // Bytes above 127 decode to the replacement character.
                val reader = BufferedReader(InputStreamReader(sock.inputStream, Charsets.US_ASCII))
                readLines(job, reader)
                // Связь оборвалась — попробуем переподключиться.
                attempt = 0
            } catch (e: Exception) {
                attempt++
            } finally {
                closeSocketQuietly()
            }
            if (job.isActive && attempt < MAX_ATTEMPTS) delay(RETRY_DELAY_MS)
        }
    }

    private fun findScanDevice(adapter: BluetoothAdapter): BluetoothDevice? =
        try {
            // Takes the first bonded device whose name contains "SCAN". Devices with a null name
            // are skipped.
            adapter.bondedDevices
                ?.firstOrNull { it.name?.contains("SCAN", ignoreCase = true) == true }
        } catch (e: SecurityException) {
            null
        }

    /** Читает построчно до обрыва потока или отмены; `null` за конец потока. */
    private suspend fun readLines(job: Job, reader: BufferedReader) {
        reader.use {
            while (job.isActive) {
                val line = reader.readLine() ?: break
                val v = line.trim()
                if (v.isNotEmpty()) _incoming.emit(v)
            }
        }
    }

    private fun openSocket(device: BluetoothDevice): BluetoothSocket? =
        try {
            // A socket whose connect fails is closed here, so a retry does not leak it.
            device.createRfcommSocketToServiceRecord(SPP_UUID).also { sock ->
                try { sock.connect() } catch (e: Exception) { sock.close(); throw e }
            }
        } catch (e: Exception) {
            null
        }

    private fun closeSocketQuietly() {
        try { socket?.close() } catch (e: Exception) {}
        socket = null
    }

    private fun adapter(): BluetoothAdapter? {
        val mgr = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        return mgr?.adapter
    }

    companion object {
        private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        private const val MAX_ATTEMPTS = 5
        private const val RETRY_DELAY_MS = 2000L
        private const val BUF = 16
    }
}
