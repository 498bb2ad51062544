/*
 * Thin wrapper that passes a device id to the repository's connect and returns its Result
 * unchanged.
 */
package ru.garsatia.lanneren.devices.domain.usecase

import ru.garsatia.lanneren.devices.domain.repository.ScaleConnectionRepository

class ConnectDeviceUseCase(private val repo: ScaleConnectionRepository) {
    suspend operator fun invoke(deviceId: String) = repo.connect(deviceId)
}
