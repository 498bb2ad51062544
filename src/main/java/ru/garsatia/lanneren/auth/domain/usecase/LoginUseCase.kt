/*
 * Callable use case signing a user in with login and password.
 */
package ru.garsatia.lanneren.auth.domain.usecase

import ru.garsatia.lanneren.common.Outcome

interface LoginUseCase {
    suspend operator fun invoke(login: String, password: String): Outcome<Unit>
}
