/*
 * Suspends until the ack deferred holds a JSON element, then returns it.
 */
package ru.garsatia.lanneren.network.ws

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonElement

private class SubscribeAckTask(
    private val ack: CompletableDeferred<JsonElement>
) {
    /**
     * Cancelling the caller stops its wait without cancelling the shared deferred.
     */
    suspend operator fun invoke(scope: CoroutineScope): JsonElement = ack.await()
}
