/*
 * Returns the repository's discovered-devices Flow as is; since it is not a StateFlow, there is no
 * current value to read.
 */
package ru.garsatia.lanneren.devices.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.garsatia.lanneren.devices.domain.entity.ScaleDeviceEntity
import ru.garsatia.lanneren.devices.domain.repository.ScaleConnectionRepository

class ObserveDiscoveredDevicesUseCase(private val repo: ScaleConnectionRepository) {
    operator fun invoke(): Flow<List<ScaleDeviceEntity>> = repo.discovered
}
