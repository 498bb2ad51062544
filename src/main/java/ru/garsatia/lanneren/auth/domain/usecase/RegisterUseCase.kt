/*
 * Callable use case creating an account from username, e-mail and password.
 */
package ru.garsatia.lanneren.auth.domain.usecase

import ru.garsatia.lanneren.common.Outcome

interface RegisterUseCase {
    suspend operator fun invoke(username: String, email: String, password: String): Outcome<Unit>
}
