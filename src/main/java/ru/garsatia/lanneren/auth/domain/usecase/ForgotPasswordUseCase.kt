/*
 * Callable use case that requests password recovery for an e-mail address.
 */
package ru.garsatia.lanneren.auth.domain.usecase

import ru.garsatia.lanneren.common.Outcome

interface ForgotPasswordUseCase {
    suspend operator fun invoke(email: String): Outcome<Unit>
}
