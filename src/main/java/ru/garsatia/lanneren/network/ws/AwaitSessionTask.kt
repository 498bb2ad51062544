/*
 * Suspends callers until the deferred holds a websocket session, then returns it.
 */
package ru.garsatia.lanneren.network.ws

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

private class AwaitSessionTask(
    private val ready: CompletableDeferred<DefaultClientWebSocketSession>
) {
    /**
     * Every call after completion returns the same session immediately.
     */
    suspend operator fun invoke(scope: CoroutineScope): DefaultClientWebSocketSession = ready.await()
}
