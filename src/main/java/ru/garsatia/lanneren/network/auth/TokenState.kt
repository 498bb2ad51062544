/*
 * Snapshot of the stored tokens, in which the access expiry time may be absent.
 */
package ru.garsatia.lanneren.network.auth

data class TokenState(
    val accessToken: String,
    val refreshToken: String,
    val accessExpiresAt: Long?,
)
