/*
 * Lists scanner modes with their stored strings; fromWire maps null or unknown strings to HID.
 */
package ru.garsatia.lanneren.datastore

enum class ScannerMode(val wireValue: String) {
    HID("hid"),
    BOTH("both");

    companion object {
        fun fromWire(value: String?): ScannerMode =
            entries.firstOrNull { it.wireValue == value } ?: HID
    }
}
