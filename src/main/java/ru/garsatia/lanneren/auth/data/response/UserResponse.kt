/*
 * Holds a deserialized user record: id must be present, while any absent optional field becomes
 * null.
 */
package ru.garsatia.lanneren.auth.data.response

import kotlinx.serialization.Serializable

@Serializable
data class UserResponse(
    val id: String,
    val username: String? = null,
    val email: String? = null,
    val createdAt: Long? = null,
)
