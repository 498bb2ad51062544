@file:JvmName("BackgroundSyncSchedulerKt")

package ru.garsatia.lanneren.weighing.data.sync

/** Background sync runs only when there are pending operations to process. */
internal fun shouldRunBackgroundSync(
    pendingOperations: Int,
): Boolean = pendingOperations > 0
