/*
 * Hands login and password unchanged to AuthRepository.login and returns its Outcome as is, adding
 * no checks of its own.
 */
package ru.garsatia.lanneren.auth.domain.usecase

import ru.garsatia.lanneren.auth.domain.repository.AuthRepository
import ru.garsatia.lanneren.common.Outcome

class LoginUseCaseImpl(private val repository: AuthRepository) : LoginUseCase {
    override suspend operator fun invoke(login: String, password: String): Outcome<Unit> =
        repository.login(login, password)
}
