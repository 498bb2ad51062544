/*
 * Declares one suspending remote call that sets a password from a request.
 */
package ru.garsatia.lanneren.profile.data.datasource

import ru.garsatia.lanneren.profile.data.request.SetPasswordRequest

interface ProfileRemoteDataSource {
    suspend fun setPassword(request: SetPasswordRequest)
}
