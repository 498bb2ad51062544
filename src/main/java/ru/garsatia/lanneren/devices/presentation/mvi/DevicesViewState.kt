/*
 * Immutable devices-screen state, whose defaults give an empty list, an Idle connection, and no
 * error or retry device.
 */
package ru.garsatia.lanneren.devices.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewState
import ru.garsatia.lanneren.devices.domain.entity.DevicesConnectionState
import ru.garsatia.lanneren.devices.domain.entity.ScaleDeviceEntity

/**
 * Updates go through copy, and equality compares all four fields.
 */
data class DevicesViewState(
    val devices: List<ScaleDeviceEntity> = emptyList(),
    val connectionState: DevicesConnectionState = DevicesConnectionState.Idle,
    val errorMessage: String? = null,
    val retryDeviceId: String? = null,
) : ViewState
