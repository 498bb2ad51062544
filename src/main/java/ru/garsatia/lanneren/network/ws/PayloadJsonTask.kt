/*
 * Suspends until the deferred holds a JSON element, then returns it.
 */
package ru.garsatia.lanneren.network.ws

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonElement

class PayloadJsonTask(private val deferred: CompletableDeferred<JsonElement>) {
    /**
     * A deferred that failed rethrows its exception here.
     */
    suspend operator fun invoke(scope: CoroutineScope): JsonElement = deferred.await()
}
