/*
 * Implements the scheduler by passing every enqueue to LannerenSyncWork's unique WorkManager job.
 */
package ru.garsatia.lanneren.weighing.data.sync

import android.content.Context

internal class AndroidBackgroundSyncScheduler(
    private val context: Context,
) : BackgroundSyncScheduler {
    override fun enqueue() {
        LannerenSyncWork.enqueue(context)
    }
}
