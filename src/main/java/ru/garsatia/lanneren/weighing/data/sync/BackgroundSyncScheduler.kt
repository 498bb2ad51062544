package ru.garsatia.lanneren.weighing.data.sync

/**
 * Platform-specific trigger that enqueues immediate background reconciliation.
 */
interface BackgroundSyncScheduler {
    /**
     * Repeated calls are allowed, and the Android implementation merges them.
     */
    fun enqueue()
}
