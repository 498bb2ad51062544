/*
 * Passes the e-mail straight to AuthRepository.forgotPassword and returns its Outcome unchanged,
 * with no validation of its own.
 */
package ru.garsatia.lanneren.auth.domain.usecase

import ru.garsatia.lanneren.auth.domain.repository.AuthRepository
import ru.garsatia.lanneren.common.Outcome

class ForgotPasswordUseCaseImpl(private val repository: AuthRepository) : ForgotPasswordUseCase {
    override suspend operator fun invoke(email: String): Outcome<Unit> =
        repository.forgotPassword(email)
}
