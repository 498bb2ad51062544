/*
 * Hands password setting straight to the repository with no validation, so callers get the
 * repository's Outcome unchanged.
 */
package ru.garsatia.lanneren.profile.domain.usecase

import ru.garsatia.lanneren.common.Outcome
import ru.garsatia.lanneren.profile.domain.repository.ProfileRepository

class SetPasswordUseCaseImpl(private val repository: ProfileRepository) : SetPasswordUseCase {
    override suspend fun invoke(password: String): Outcome<Unit> =
        repository.setPassword(password)
}
