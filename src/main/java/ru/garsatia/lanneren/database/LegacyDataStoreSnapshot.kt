/*
 * Serializable legacy weighings, notes, sync operations and groups, which the importer writes and
 * hashes.
 */
package ru.garsatia.lanneren.database

import kotlinx.serialization.Serializable

@Serializable
data class LegacyDataStoreSnapshot(
    val weighings: List<LegacyWeighingPayload>,
    val notes: List<LegacyNotePayload>,
    val syncOperations: List<LegacySyncOperationPayload>,
    val groups: List<String>,
)
