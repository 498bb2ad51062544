package ru.garsatia.lanneren.database

import kotlin.time.Clock

import ru.garsatia.lanneren.datastore.AppDataStore

class LegacyDataStoreImporter internal constructor(
    private val target: LegacyDataStoreImportTarget,
    private val store: AppDataStore,
    private val now: () -> Long = { Clock.System.now().toEpochMilliseconds() },
) {
    private val reader = LegacyDataStoreSnapshotReader(store)

    constructor(
        database: LannerenDatabase,
        store: AppDataStore,
    ) : this(RoomLegacyDataStoreImportTarget(database), store)

    suspend fun importIfNeeded(): LegacyImportResult {
        // Already imported earlier: only drop the leftover legacy state.
        if (target.hasImportMarker()) {
            store.clearLegacyRoomBackedState()
            return LegacyImportResult(imported = false)
        }

        val snapshot = reader.read()
        val importedAt = now()
        // Import runs before the legacy state is cleared, so if it throws, that state stays and
        // the next call tries again.
        target.import(snapshot, importedAt)
        store.clearLegacyRoomBackedState()
        // The group count merges the listed groups with each weighing's group, trimmed, without
        // blanks or duplicates, as the target imports them: groups ["a"] plus weighings in " a" and
        // "b" gives 2.
        return LegacyImportResult(
            imported = true,
            weighingCount = snapshot.weighings.size,
            noteCount = snapshot.notes.size,
            groupCount = (snapshot.groups + snapshot.weighings.map { it.group })
                .map(String::trim).filter(String::isNotBlank).distinct().size,
            operationCount = snapshot.syncOperations.size,
            snapshotId = snapshot.snapshotId(),
            importedAt = importedAt,
        )
    }
}
