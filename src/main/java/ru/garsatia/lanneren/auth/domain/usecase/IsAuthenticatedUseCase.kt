/*
 * Callable use case reporting whether a user is currently authenticated.
 */
package ru.garsatia.lanneren.auth.domain.usecase

interface IsAuthenticatedUseCase {
    suspend operator fun invoke(): Boolean
}
