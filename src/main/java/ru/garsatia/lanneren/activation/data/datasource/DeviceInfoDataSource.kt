/*
 * Single-method source of a human-readable device name, with no platform imports.
 */
package ru.garsatia.lanneren.activation.data.datasource

interface DeviceInfoDataSource {
    fun deviceName(): String
}
