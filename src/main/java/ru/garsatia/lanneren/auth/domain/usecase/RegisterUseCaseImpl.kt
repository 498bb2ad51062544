/*
 * Delegates to AuthRepository.register and returns its Outcome; the repository accepts a null
 * username and e-mail, but this signature requires both.
 */
package ru.garsatia.lanneren.auth.domain.usecase

import ru.garsatia.lanneren.auth.domain.repository.AuthRepository
import ru.garsatia.lanneren.common.Outcome

class RegisterUseCaseImpl(private val repository: AuthRepository) : RegisterUseCase {
    override suspend operator fun invoke(
        username: String,
        email: String,
        password: String
    ): Outcome<Unit> =
        repository.register(username, email, password)
}
