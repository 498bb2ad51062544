/*
 * Counts default to zero and snapshotId and importedAt to null, so only imported is required.
 */
package ru.garsatia.lanneren.database

data class LegacyImportResult(
    val imported: Boolean,
    val weighingCount: Int = 0,
    val noteCount: Int = 0,
    val groupCount: Int = 0,
    val operationCount: Int = 0,
    val snapshotId: String? = null,
    val importedAt: Long? = null,
)
