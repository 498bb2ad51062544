/*
 * Serializable request body that carries only the password sent to the server.
 */
package ru.garsatia.lanneren.profile.data.request

import kotlinx.serialization.Serializable

@Serializable
data class SetPasswordRequest(
    val password: String
)
