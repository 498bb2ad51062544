/*
 * Suspending callback for reacting to an expired session.
 */
package ru.garsatia.lanneren.network.auth

interface SessionExpiredHandler {
    suspend fun onSessionExpired()
}
