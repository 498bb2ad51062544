/*
 * Declares the suspending network contract for authentication. Login, registration and refresh
 * each send their own request type and return a token pair. The password-reset call sends its
 * request and returns nothing.
 */
package ru.garsatia.lanneren.auth.data.datasource

import ru.garsatia.lanneren.auth.data.request.ForgotPasswordRequest
import ru.garsatia.lanneren.auth.data.request.LoginRequest
import ru.garsatia.lanneren.auth.data.request.RefreshRequest
import ru.garsatia.lanneren.auth.data.request.RegisterRequest
import ru.garsatia.lanneren.auth.data.response.TokenPairResponse

interface AuthRemoteDataSource {
    suspend fun login(request: LoginRequest): TokenPairResponse
    suspend fun register(request: RegisterRequest): TokenPairResponse
    suspend fun refresh(request: RefreshRequest): TokenPairResponse
    /**
     * Unlike the other three calls, this one gives the caller no response data.
     */
    suspend fun forgotPassword(request: ForgotPasswordRequest)
}
