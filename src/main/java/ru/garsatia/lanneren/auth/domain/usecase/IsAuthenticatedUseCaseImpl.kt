/*
 * Delegates directly to AuthRepository.isAuthenticated and returns its Boolean unchanged, with no
 * caching here.
 */
package ru.garsatia.lanneren.auth.domain.usecase

import ru.garsatia.lanneren.auth.domain.repository.AuthRepository

class IsAuthenticatedUseCaseImpl(
    private val repository: AuthRepository
) : IsAuthenticatedUseCase {

    override suspend fun invoke(): Boolean {
        return repository.isAuthenticated()
    }
}
