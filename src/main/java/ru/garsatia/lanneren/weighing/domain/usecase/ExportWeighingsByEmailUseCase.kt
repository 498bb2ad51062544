/*
 * Sends a weighings export to an email address through the remote export data source, but only
 * after three gates pass in order: the subscription refresh, the local activation check and a
 * stored session. A failed gate returns ActivationInvalid before any network request, and a blank
 * group returns NetworkError. The request carries the session code and device UUID, the trimmed
 * group as the farm, and the stored user email as the sender.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

import ru.garsatia.lanneren.activation.domain.entity.ActivationCheckResultEntity
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository
import ru.garsatia.lanneren.activation.domain.usecase.CheckActivationUseCase
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.network.export.ExportEmailRequest
import ru.garsatia.lanneren.network.export.ExportRemoteDataSource
import ru.garsatia.lanneren.weighing.domain.entity.ExportOutcomeEntity

class ExportWeighingsByEmailUseCase(
    private val check:          CheckActivationUseCase,
    private val activationRepo: ActivationRepository,
    private val remote:         ExportRemoteDataSource,
    private val store:          AppDataStore,
) {
    suspend operator fun invoke(toEmail: String?, group: String?): ExportOutcomeEntity {
        // 1) сверяемся с сервером + локально
        if (!activationRepo.refreshSubscription().syncEnabled) return ExportOutcomeEntity.ActivationInvalid
        if (check() !is ActivationCheckResultEntity.Ok) return ExportOutcomeEntity.ActivationInvalid

        // 2) берём код и UUID устройства из сессии; если нет — блокируем
        val session = activationRepo.session.first() ?: return ExportOutcomeEntity.ActivationInvalid
        val code = session.code
        val uuid = session.deviceUuid

        // Null and whitespace-only groups both end up blank here. For example, "  " trims to empty
        // and returns NetworkError before the stored email is read.
        val fromName = group?.trim().orEmpty()
        if (fromName.isBlank()) return ExportOutcomeEntity.NetworkError("Группа не выбрана")

        // 3) шлём запрос на отправку выгрузки на email
        val farmerEmail = store.userEmail.first()
        // Any Throwable from sendEmail but cancellation becomes NetworkError with its message, or
        // "Network error" when the message is null.
        return try {
            remote.sendEmail(
                ExportEmailRequest(
                    to = toEmail.orEmpty(),
                    code = code,
                    uuid = uuid,
                    farm = fromName,
                    senderEmail = farmerEmail
                )
            )
            ExportOutcomeEntity.Success
        } catch (e: Throwable) {
            // Rethrowing keeps coroutine cancellation working instead of reporting it as a network
            // error.
            if (e is CancellationException) throw e
            ExportOutcomeEntity.NetworkError(e.message ?: "Network error")
        }
    }
}
