/*
 * Bundles a herd sync status, a pending operation count and a snapshot-loaded flag.
 */
package ru.garsatia.lanneren.weighing.domain.entity

data class HerdSyncResult(
    val status: HerdSyncResultStatus,
    val pendingOperations: Int,
    val snapshotLoaded: Boolean,
)
