package ru.garsatia.lanneren.network.ws

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

private class SubscribeCleanupTask(
    private val client: RealtimeWsClient,
    private val id: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Unsubscribe is sent only when this call removed the entry and a session exists, and it
        // runs after the lock is released.
        val shouldUnsubscribe = client.mutex.withLock {
            client.subscriptions.remove(id) != null && client.session != null
        }
        if (shouldUnsubscribe) client.unsubscribe(id)
    }
}
