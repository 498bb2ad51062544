/*
 * Auth data-layer contract: each action reports success or failure as Outcome<Unit>;
 * authentication status is a plain Boolean.
 */
package ru.garsatia.lanneren.auth.domain.repository

import ru.garsatia.lanneren.common.Outcome

interface AuthRepository {
    suspend fun login(login: String, password: String): Outcome<Unit>
    suspend fun register(username: String?, email: String?, password: String): Outcome<Unit>
    suspend fun forgotPassword(email: String): Outcome<Unit>
    suspend fun isAuthenticated(): Boolean
}
