/*
 * Gives an export result as success, a network error carrying a message, or invalid activation.
 */
package ru.garsatia.lanneren.weighing.domain.entity

sealed interface ExportOutcomeEntity {
    data object Success : ExportOutcomeEntity
    data class NetworkError(val message: String) : ExportOutcomeEntity
    data object ActivationInvalid : ExportOutcomeEntity
}
