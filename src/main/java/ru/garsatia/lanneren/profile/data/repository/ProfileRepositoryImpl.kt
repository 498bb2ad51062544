/*
 * Checks the new password locally, sends it through the remote data source, and turns the result
 * or any failure other than cancellation into an Outcome. A 401 response also notifies the
 * session-expired handler.
 */
package ru.garsatia.lanneren.profile.data.repository

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import java.util.concurrent.CancellationException
import ru.garsatia.lanneren.common.AppError
import ru.garsatia.lanneren.common.Outcome
import ru.garsatia.lanneren.network.auth.SessionExpiredHandler
import ru.garsatia.lanneren.profile.data.datasource.ProfileRemoteDataSource
import ru.garsatia.lanneren.profile.data.request.SetPasswordRequest
import ru.garsatia.lanneren.profile.domain.repository.ProfileRepository

class ProfileRepositoryImpl(
    private val remoteDataSource: ProfileRemoteDataSource,
    private val sessionExpiredHandler: SessionExpiredHandler
) : ProfileRepository {

    override suspend fun setPassword(password: String): Outcome<Unit> {
        // Surrounding whitespace is removed before both the length check and the request, so "  ab
        // " fails with length 2.
        val trimmed = password.trim()
        // A short password is rejected without a network call, while "abcd" passes.
        if (trimmed.length < 4) {
            return Outcome.Failure(AppError.Unknown("Пароль должен быть не короче 4 символов"))
        }
        return try {
            remoteDataSource.setPassword(SetPasswordRequest(trimmed))
            Outcome.Success(Unit)
        } catch (e: ClientRequestException) {
            val status = e.response.status.value
            // Only a 401 triggers the session handler; other 4xx codes such as 403 become network
            // errors.
            if (status == 401) {
                sessionExpiredHandler.onSessionExpired()
                Outcome.Failure(AppError.Unauthorized("Сессия истекла. Войдите заново"))
            } else {
                Outcome.Failure(AppError.Network(e.message, e))
            }
        } catch (e: ServerResponseException) {
            Outcome.Failure(AppError.Network(e.message, e))
        } catch (e: ResponseException) {
            Outcome.Failure(AppError.Network(e.message, e))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Outcome.Failure(AppError.Unknown(e.message, e))
        }
    }
}
