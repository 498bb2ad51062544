/*
 * Reports the device name as the manufacturer-set Build.MODEL string.
 */
package ru.garsatia.lanneren.activation.data.datasource

import android.os.Build

internal class AndroidDeviceInfoDataSource : DeviceInfoDataSource {
    override fun deviceName(): String = Build.MODEL
}
