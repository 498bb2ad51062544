/*
 * A contract for setting a password, callable as a function through invoke.
 */
package ru.garsatia.lanneren.profile.domain.usecase

import ru.garsatia.lanneren.common.Outcome

interface SetPasswordUseCase {
    suspend operator fun invoke(password: String): Outcome<Unit>
}
