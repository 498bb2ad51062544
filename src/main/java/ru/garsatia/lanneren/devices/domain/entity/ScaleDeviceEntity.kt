/*
 * Snapshot of one discovered scale, with a nullable signal reading and its own connection stage.
 */
package ru.garsatia.lanneren.devices.domain.entity

data class ScaleDeviceEntity(
    val id: String,
    val name: String,
    val uuids: List<String>,
    val rssi: Int?,
    val lastSeenMs: Long,
    val connectionState: ScaleDeviceConnectionState
)
