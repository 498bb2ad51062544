/*
 * One found device with its id, name, signal strength, last-seen time and service UUIDs.
 */
package ru.garsatia.lanneren.bluetooth.scanner

data class DiscoveredDevice(
    val id: String,
    val name: String,
    val rssi: Int?,
    val lastSeenEpochMs: Long,
    val uuids: List<String>,
)
