package ru.garsatia.lanneren.profile.domain.repository

import ru.garsatia.lanneren.common.Outcome

/**
 * Outcome wraps the result; success carries only Unit, no data.
 */
interface ProfileRepository {
    /** Sets (or changes) the password of the current account. */
    suspend fun setPassword(password: String): Outcome<Unit>
}
