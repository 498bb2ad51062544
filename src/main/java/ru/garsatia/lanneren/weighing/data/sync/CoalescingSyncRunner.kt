package ru.garsatia.lanneren.weighing.data.sync

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs one sync operation at a time. A caller that waited while another sync
 * completed after its request reuses that sync's result instead of running
 * the block again, collapsing concurrent duplicate requests.
 */
internal class CoalescingSyncRunner<T : Any> {
    private val stateMutex = Mutex()
    /**
     * stateMutex only guards the two fields, and executionMutex lets one block run at a time.
     */
    private val executionMutex = Mutex()
    private var completedGeneration = 0L
    private var completedResult: Completed<T>? = null

    suspend fun run(block: suspend () -> T): T {
        // A changed generation means a sync finished after this request. For example, this call
        // sees 3, the leader completes and sets 4, and this call returns the leader's result.
        val requestGeneration = stateMutex.withLock { completedGeneration }

        return executionMutex.withLock {
            val alreadyCompletedByLeader = stateMutex.withLock {
                completedResult?.takeIf { completedGeneration != requestGeneration }
            }
            if (alreadyCompletedByLeader != null) return@withLock alreadyCompletedByLeader.value

            // If block throws, the generation stays the same, so the next waiter runs block
            // itself.
            val result = block()
            stateMutex.withLock {
                completedGeneration += 1
                completedResult = Completed(result)
            }
            result
        }
    }

    private data class Completed<T>(
        val value: T,
    )
}
