/*
 * Builds the one-time WorkManager request that runs LannerenSyncWorker and enqueues it under a
 * unique name, so repeated requests collapse into one pending job. It can also cancel any unique
 * work registered under the separate periodic name.
 */
package ru.garsatia.lanneren.weighing.data.sync

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object LannerenSyncWork {
    private const val UNIQUE_WORK_NAME = "lanneren-herd-sync"
    private const val PERIODIC_WORK_NAME = "lanneren-herd-periodic-sync"
    private const val WORK_TAG = "lanneren-herd-sync"

    fun enqueue(context: Context) {
        // KEEP leaves an already enqueued or running job in place, so calls made while one exists
        // add nothing new.
        WorkManager.getInstance(context).enqueueUniqueWork(
            UNIQUE_WORK_NAME,
            ExistingWorkPolicy.KEEP,
            oneTimeRequest(),
        )
    }

    fun cancelLegacyPeriodic(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(PERIODIC_WORK_NAME)
    }

    private fun constraints(): Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * The job waits for a connected network, and each retry backs off exponentially from a
     * 30-second start.
     */
    private fun oneTimeRequest() = OneTimeWorkRequestBuilder<LannerenSyncWorker>()
        .setConstraints(constraints())
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
        .addTag(WORK_TAG)
        .build()

}
