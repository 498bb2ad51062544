/*
 * Android factory for DeviceInfoDataSource; each call builds a new AndroidDeviceInfoDataSource.
 */
package ru.garsatia.lanneren.activation.data.datasource

internal fun createPlatformDeviceInfoDataSource(): DeviceInfoDataSource = AndroidDeviceInfoDataSource()
