/*
 * Meets the BackgroundSyncScheduler interface with an enqueue that does nothing.
 */
package ru.garsatia.lanneren.weighing.data.sync

class NoOpBackgroundSyncScheduler : BackgroundSyncScheduler {
    override fun enqueue() = Unit
}
