/*
 * Contract for suspending until an export email request gets its reply.
 */
package ru.garsatia.lanneren.network.export

interface ExportRemoteDataSource {
    suspend fun sendEmail(
        request: ExportEmailRequest,
    ): ExportEmailResponse
}
