/*
 * Serializable registration payload whose password is required, while username and email default
 * to null when omitted.
 */
package ru.garsatia.lanneren.auth.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequest(
    val username: String? = null,
    val email: String? = null,
    val password: String,
)
