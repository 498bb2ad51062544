/*
 * Hands out the repository's connection StateFlow itself; invoke is not suspending, because it
 * only returns the flow.
 */
package ru.garsatia.lanneren.devices.domain.usecase

import kotlinx.coroutines.flow.StateFlow
import ru.garsatia.lanneren.devices.domain.entity.DevicesConnectionState
import ru.garsatia.lanneren.devices.domain.repository.ScaleConnectionRepository

class ObserveConnectionStateUseCase(private val repo: ScaleConnectionRepository) {
    operator fun invoke(): StateFlow<DevicesConnectionState> = repo.state
}
