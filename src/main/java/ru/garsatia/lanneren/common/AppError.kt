/*
 * Errors shown to the user, split into unknown, network and authorisation cases; only Unknown and
 * Network carry a cause, and Unauthorized always passes a null one.
 */
package ru.garsatia.lanneren.common

/** Ошибка, которую экран показывает пользователю через [message]. */
sealed class AppError(open val message: String?, open val cause: Throwable? = null) {
    data class Unknown(override val message: String?, override val cause: Throwable? = null) : AppError(message, cause)
    data class Network(override val message: String?, override val cause: Throwable? = null) : AppError(message, cause)
    data class Unauthorized(override val message: String?) : AppError(message)
}
