/*
 * Thin wrapper that stops scanning through the repository, adding no state or checks.
 */
package ru.garsatia.lanneren.devices.domain.usecase

import ru.garsatia.lanneren.devices.domain.repository.ScaleConnectionRepository

class StopDeviceScanUseCase(private val repo: ScaleConnectionRepository) {
    suspend operator fun invoke() = repo.stopScan()
}
