package ru.garsatia.lanneren.weighing.data.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge

import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.datastore.ScannerMode
import ru.garsatia.lanneren.scanner.tag.BluetoothSerialScanner
import ru.garsatia.lanneren.scanner.tag.KeyboardTagListener

/**
 * Единый источник сканированных меток для экранов с вводом бирки.
 * Маршрутизация по режиму из [AppDataStore.scannerMode]:
 *  - HID (и режим ещё не сохранён) → [KeyboardTagListener.tags]
 *  - BOTH → [KeyboardTagListener.tags] и [BluetoothSerialScanner.incoming] вместе
 */
class TagScannerSource(
    private val store: AppDataStore,
    private val serial: BluetoothSerialScanner,
    private val keyboard: KeyboardTagListener,
) {
    /**
     * flatMapLatest cancels the previous scanner's flow on each mode change. A new ScannerMode
     * value needs its own branch here, or this won't compile.
     */
    val tags: Flow<String> = store.scannerMode.flatMapLatest { mode ->
        when (mode) {
            ScannerMode.HID, null -> keyboard.tags
            ScannerMode.BOTH -> merge(keyboard.tags, serial.incoming)
        }
    }
}
