/*
 * invoke is not suspending, so the Flow can be obtained outside a coroutine and collected later.
 */
package ru.garsatia.lanneren.activation.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.garsatia.lanneren.activation.domain.entity.ActivationSessionEntity

/** Отдаёт поток [ActivationSessionEntity] из репозитория. */
interface ObserveActivationSessionUseCase {
    operator fun invoke(): Flow<ActivationSessionEntity?>
}
