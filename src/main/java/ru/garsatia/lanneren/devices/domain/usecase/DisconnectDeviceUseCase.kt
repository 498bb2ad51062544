/*
 * Thin wrapper that calls the repository's disconnect, adding no state or checks of its own.
 */
package ru.garsatia.lanneren.devices.domain.usecase

import ru.garsatia.lanneren.devices.domain.repository.ScaleConnectionRepository

class DisconnectDeviceUseCase(private val repo: ScaleConnectionRepository) {
    suspend operator fun invoke() = repo.disconnect()
}
