/*
 * Turns four raw JSON strings from the legacy store into one LegacyDataStoreSnapshot. decode
 * passes each string to decodeList together with its storage key. If any one list fails to decode,
 * the whole decode fails and no snapshot is returned.
 */
package ru.garsatia.lanneren.database

internal class LegacyDataStoreSnapshotDecoder {
    fun decode(
        weighingsRaw: String?,
        notesRaw: String?,
        operationsRaw: String?,
        groupsRaw: String?,
    ): LegacyDataStoreSnapshot {
        val weighings = decodeList<LegacyWeighingPayload>(
            raw = weighingsRaw,
            key = "pending_weighings",
        )
        val notes = decodeList<LegacyNotePayload>(
            raw = notesRaw,
            key = "pending_animal_notes",
        )
        val operations = decodeList<LegacySyncOperationPayload>(
            raw = operationsRaw,
            key = "pending_herd_sync_operations",
        )
        val groups = decodeList<String>(
            raw = groupsRaw,
            key = "farm_names",
        )

        return LegacyDataStoreSnapshot(
            weighings = weighings,
            notes = notes,
            syncOperations = operations,
            groups = groups,
        )
    }

    private inline fun <reified T> decodeList(
        raw: String?,
        key: String,
    ): List<T> {
        // Null, empty or whitespace-only input gives an empty list rather than a parse error, so a
        // missing key imports nothing.
        if (raw.isNullOrBlank()) return emptyList()
        // Any decoding failure is rethrown as LegacyDataStoreImportException carrying the key, so
        // the caller can tell which stored list was malformed.
        return runCatching {
            legacyJson.decodeFromString<List<T>>(raw)
        }.getOrElse { throwable ->
            throw LegacyDataStoreImportException(
                key = key,
                cause = throwable,
            )
        }
    }
}
