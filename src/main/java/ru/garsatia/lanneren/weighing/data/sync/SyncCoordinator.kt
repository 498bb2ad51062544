/*
 * Drains a herd sync queue under a mutex, running caller-supplied hooks on each claimed operation
 * and recording success or failure back into the queue. runIfEnabled checks the enable predicate,
 * then repeatedly claims operations ready at the current time until a claim comes back empty. It
 * then reads the pending count, optionally schedules a background retry when failures occurred and
 * work remains, and returns that count.
 */
package ru.garsatia.lanneren.weighing.data.sync

import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.garsatia.lanneren.weighing.data.datasource.HerdSyncQueue
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto

class SyncCoordinator(
    private val queue: HerdSyncQueue,
    private val backgroundSyncScheduler: BackgroundSyncScheduler = NoOpBackgroundSyncScheduler(),
    private val now: () -> Long = {
        Clock.System.now().toEpochMilliseconds()
    },
) {
    // Serializes drains within this one coordinator instance.
    private val mutex = Mutex()

    suspend fun pendingCount(): Int = queue.pendingCount()

    suspend fun runIfEnabled(
        isEnabled: suspend () -> Boolean,
        beforeExecute: suspend (HerdSyncOperationDto) -> Unit = {},
        execute: suspend (HerdSyncOperationDto) -> Unit,
        afterSuccess: suspend (HerdSyncOperationDto) -> Unit = {},
        scheduleRetryIfPending: Boolean = false,
    ): Int {
        // Set by any failed operation; only then can a background retry be scheduled.
        var hadFailures = false

        if (isEnabled()) {
            mutex.withLock {
                // Keep claiming ready operations until the queue has none left.
                while (true) {
                    val operations = queue.claimReady(now())
                    if (operations.isEmpty()) break

                    operations.forEach { operation ->
                        val dto = operation.operation
                        try {
                            beforeExecute(dto)
                            execute(dto)
                            queue.complete(dto.id) { afterSuccess(dto) }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (throwable: Throwable) {
                            hadFailures = true
                            queue.markFailed(dto.id, describeForSyncQueue(throwable))
                        }
                    }
                }
            }
        }

        // Read even when sync is disabled, so callers always receive the current backlog.
        val pendingCount = queue.pendingCount()
        if (scheduleRetryIfPending && hadFailures && pendingCount > 0) {
            backgroundSyncScheduler.enqueue()
        }
        return pendingCount
    }

    // An exception whose message is blank falls back to its class name, for example IOException;
    // classes without a simple name get the fixed text.
    private fun describeForSyncQueue(throwable: Throwable): String {
        return throwable.message?.takeIf { it.isNotBlank() }
            ?: throwable::class.simpleName
            ?: "Synchronization failed"
    }
}
