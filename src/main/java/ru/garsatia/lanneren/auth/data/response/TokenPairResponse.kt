/*
 * Serializable access and refresh tokens, with the access token's expiry as a Long and nested user
 * details.
 */
package ru.garsatia.lanneren.auth.data.response

import kotlinx.serialization.Serializable

@Serializable
data class TokenPairResponse(
    val accessToken: String,
    val refreshToken: String,
    val accessExpiresAt: Long,
    val user: UserResponse,
)
