/*
 * Keeps the local weighing table in step with a server by storing each record with a sync state
 * string and moving it between SYNCED, the three pending states and REMOVED. Each public suspend
 * method opens a transaction on the database and delegates to an internal ...InTransaction twin,
 * so callers already inside a transaction can combine several steps atomically. The bulk
 * operations read every record with getAll, rewrite the matching ones with copy and upsert the
 * whole list back. DTOs cross the boundary through toRecord and toDto, which map between a state
 * string and the isSynced flag and carry sync metadata over from the stored record.
 */
package ru.garsatia.lanneren.weighing.data.datasource

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.garsatia.lanneren.database.LannerenDatabase
import ru.garsatia.lanneren.database.SyncState
import ru.garsatia.lanneren.database.WeighingRecord
import ru.garsatia.lanneren.database.inTransaction
import ru.garsatia.lanneren.weighing.data.dto.WeighingDto

/**
 * Holds no cached data: every method reads the current rows from the database before writing, so
 * results follow whatever the last committed write left.
 */
@OptIn(ExperimentalTime::class)
class WeighingsLocalDataSource(
    private val database: LannerenDatabase,
) {
    /**
     * Emits a fresh DTO list each time the visible-records query emits; which rows count as
     * visible is decided by observeVisible, not here.
     */
    fun observe(): Flow<List<WeighingDto>> {
        return database.weighings()
            .observeVisible()
            .map { records -> records.map { it.toDto() } }
    }

    suspend fun save(list: List<WeighingDto>) {
        database.inTransaction {
            saveInTransaction(list)
        }
    }

    /**
     * Loads every stored record keyed by id first, so toRecord can carry over pending state and
     * sync metadata; a DTO whose id is not stored becomes a new PENDING_CREATE row unless it is
     * marked synced.
     */
    internal suspend fun saveInTransaction(list: List<WeighingDto>) {
        val existingById = database.weighings().getAll().associateBy { it.id }
        database.weighings().upsertAll(list.map { item -> item.toRecord(existingById[item.id]) })
    }

    suspend fun reconcileRemoteSnapshot(remoteItems: List<WeighingDto>) {
        // Taken once before the transaction, so every row touched by this snapshot gets the same
        // lastSeenOnServerAt or removedAt.
        val seenAt = Clock.System.now().toEpochMilliseconds()
        val remoteById = remoteItems.associateBy { it.id }

        database.inTransaction {
            val localById = database.weighings().getAll().associateBy { it.id }
            val toPersist = buildList {
                // Local removals and pending local changes win over the server snapshot;
                // synced records missing on the server are treated as removed remotely.
                localById.values.forEach { local ->
                    val remote = remoteById[local.id]
                    // Branch order matters: the REMOVED check comes first, so a server copy can
                    // never revive a removed row. Examples: local PENDING_UPDATE also on the
                    // server is kept unchanged; local SYNCED also on the server is replaced by the
                    // server copy; local SYNCED missing on the server becomes REMOVED with origin
                    // REMOTE; local PENDING_CREATE missing on the server is kept as is.
                    when {
                        local.syncState == "REMOVED" -> add(local)
                        remote != null && PENDING_STATES.contains(local.syncState) -> add(local)
                        // The local row here is neither REMOVED nor pending, so toRecord yields
                        // SYNCED when the server DTO says synced, and PENDING_CREATE otherwise
                        // (also when the local state is null).
                        remote != null -> add(remote.toRecord(local).copy(lastSeenOnServerAt = seenAt))
                        local.syncState == "SYNCED" -> add(
                            local.copy(
                                syncState = "REMOVED",
                                removalOrigin = "REMOTE",
                                removedAt = seenAt,
                            )
                        )
                        else -> add(local)
                    }
                }

                // Server items with no local row are inserted; with existing set to null, toRecord
                // gives SYNCED or PENDING_CREATE and leaves all removal and error metadata empty.
                remoteById.values
                    .filter { remote -> localById.containsKey(remote.id).not() }
                    .forEach { remote ->
                        add(remote.toRecord(existing = null).copy(lastSeenOnServerAt = seenAt))
                    }
            }

            // Every branch above adds each local row, so the list is empty only when both the
            // table and the snapshot are empty.
            if (toPersist.isNotEmpty()) {
                database.weighings().upsertAll(toPersist)
            }
        }
    }

    suspend fun markPending(id: String, state: SyncState) {
        database.inTransaction {
            markPendingInTransaction(id, state)
        }
    }

    internal suspend fun markPendingInTransaction(id: String, state: SyncState) {
        // An unknown id is a silent no-op. The state comes from the enum name, and the removal
        // origin and last error are cleared; removedAt and the timestamps keep their stored
        // values.
        val current = database.weighings().getById(id) ?: return
        database.weighings().upsert(
            current.copy(
                syncState = state.name,
                removalOrigin = null,
                lastSyncError = null,
            )
        )
    }

    suspend fun markQueuedWeighingsPending(ids: Set<String>) {
        // An empty set returns before any transaction is opened.
        if (ids.isEmpty()) return

        database.inTransaction {
            markQueuedWeighingsPendingInTransaction(ids)
        }
    }

    internal suspend fun markQueuedWeighingsPendingInTransaction(ids: Set<String>) {
        val current = database.weighings().getAll()
        // Only rows that are both listed and SYNCED flip to PENDING_CREATE. Listed rows already
        // pending or removed keep their state, and unlisted rows are written back unchanged
        // because the whole table is upserted.
        val updated = current.map { item ->
            if (item.id in ids && item.syncState == "SYNCED") {
                item.copy(syncState = "PENDING_CREATE")
            } else {
                item
            }
        }
        database.weighings().upsertAll(updated)
    }

    suspend fun markSynced(id: String?) {
        if (id.isNullOrBlank()) return

        database.inTransaction {
            markSyncedInTransaction(id)
        }
    }

    internal suspend fun markSyncedInTransaction(id: String?) {
        // The guard is repeated because this internal method can be called directly, without the
        // outer check.
        if (id.isNullOrBlank()) return

        // Stamps lastSeenOnServerAt with the current time and clears the removal origin and error;
        // an unknown id changes nothing.
        val current = database.weighings().getById(id) ?: return
        database.weighings().upsert(
            current.copy(
                syncState = "SYNCED",
                removalOrigin = null,
                lastSeenOnServerAt = Clock.System.now().toEpochMilliseconds(),
                lastSyncError = null,
            )
        )
    }

    suspend fun markPendingDelete(id: String) {
        database.inTransaction {
            markPendingDeleteInTransaction(id)
        }
    }

    internal suspend fun markPendingDeleteInTransaction(id: String) {
        // Sets PENDING_DELETE with origin LOCAL for one row; removedAt is not touched here.
        val current = database.weighings().getById(id) ?: return
        database.weighings().upsert(
            current.copy(
                syncState = "PENDING_DELETE",
                removalOrigin = "LOCAL",
                lastSyncError = null,
            )
        )
    }

    suspend fun markTagsPendingDelete(tagNumbers: Set<String>) {
        if (tagNumbers.isEmpty()) return

        database.inTransaction {
            markTagsPendingDeleteInTransaction(tagNumbers)
        }
    }

    /**
     * The now parameter lets a caller inside a larger transaction pass one shared timestamp, so
     * all matched rows get the same removedAt.
     */
    internal suspend fun markTagsPendingDeleteInTransaction(
        tagNumbers: Set<String>,
        now: Long = Clock.System.now().toEpochMilliseconds(),
    ) {
        if (tagNumbers.isEmpty()) return

        database.weighings().upsertAll(
            database.weighings().getAll().map { item ->
                if (item.tagNumber in tagNumbers && item.syncState != "REMOVED") {
                    item.copy(
                        syncState = "PENDING_DELETE",
                        removalOrigin = "LOCAL",
                        removedAt = now,
                        lastSyncError = null,
                    )
                } else {
                    item
                }
            }
        )
    }

    suspend fun markGroupPendingDelete(group: String) {
        database.inTransaction {
            markGroupPendingDeleteInTransaction(group)
        }
    }

    internal suspend fun markGroupPendingDeleteInTransaction(
        group: String,
        now: Long = Clock.System.now().toEpochMilliseconds(),
    ) {
        // Same pattern as the tag variant but matched by exact groupName equality; REMOVED rows
        // are again left alone.
        database.weighings().upsertAll(
            database.weighings().getAll().map { item ->
                if (item.groupName == group && item.syncState != "REMOVED") {
                    item.copy(
                        syncState = "PENDING_DELETE",
                        removalOrigin = "LOCAL",
                        removedAt = now,
                        lastSyncError = null,
                    )
                } else {
                    item
                }
            }
        )
    }

    suspend fun markAllPendingDelete() {
        database.inTransaction {
            markAllPendingDeleteInTransaction()
        }
    }

    internal suspend fun markAllPendingDeleteInTransaction() {
        val current = database.weighings().getAll()
        // Only the state and origin change; removedAt and lastSyncError keep their stored values,
        // and REMOVED rows are skipped.
        val updated = current.map { item ->
            if (item.syncState != "REMOVED") {
                item.copy(
                    syncState = "PENDING_DELETE",
                    removalOrigin = "LOCAL",
                )
            } else {
                item
            }
        }
        database.weighings().upsertAll(updated)
    }

    suspend fun markRemoved(id: String?) {
        if (id.isNullOrBlank()) return

        database.inTransaction {
            markRemovedInTransaction(id)
        }
    }

    internal suspend fun markRemovedInTransaction(id: String?) {
        if (id.isNullOrBlank()) return

        val current = database.weighings().getById(id) ?: return
        // An existing origin is kept, so a row flagged REMOTE by reconcileRemoteSnapshot stays
        // REMOTE; otherwise LOCAL is filled in.
        database.weighings().upsert(
            current.copy(
                syncState = "REMOVED",
                removalOrigin = current.removalOrigin ?: "LOCAL",
                removedAt = Clock.System.now().toEpochMilliseconds(),
                lastSyncError = null,
            )
        )
    }

    /**
     * There is no state filter: rows already REMOVED get a fresh removedAt, while any existing
     * removal origin is preserved.
     */
    internal suspend fun markTagsRemovedInTransaction(
        tagNumbers: Set<String>,
        now: Long = Clock.System.now().toEpochMilliseconds(),
    ) {
        if (tagNumbers.isEmpty()) return

        database.weighings().upsertAll(
            database.weighings().getAll().map { item ->
                if (item.tagNumber in tagNumbers) {
                    item.copy(
                        syncState = "REMOVED",
                        removalOrigin = item.removalOrigin ?: "LOCAL",
                        removedAt = now,
                        lastSyncError = null,
                    )
                } else {
                    item
                }
            }
        )
    }

    /**
     * Group counterpart of markTagsRemovedInTransaction: every row whose groupName matches becomes
     * REMOVED, whatever its current state.
     */
    internal suspend fun markGroupRemovedInTransaction(
        group: String,
        now: Long = Clock.System.now().toEpochMilliseconds(),
    ) {
        database.weighings().upsertAll(
            database.weighings().getAll().map { item ->
                if (item.groupName == group) {
                    item.copy(
                        syncState = "REMOVED",
                        removalOrigin = item.removalOrigin ?: "LOCAL",
                        removedAt = now,
                        lastSyncError = null,
                    )
                } else {
                    item
                }
            }
        )
    }

    suspend fun markAllRemoved() {
        database.inTransaction {
            markAllRemovedInTransaction()
        }
    }

    internal suspend fun markAllRemovedInTransaction() {
        // One timestamp is used for every row, and all rows are marked regardless of their current
        // state.
        val removedAt = Clock.System.now().toEpochMilliseconds()
        database.weighings().upsertAll(
            database.weighings().getAll().map { item ->
                item.copy(
                    syncState = "REMOVED",
                    removalOrigin = item.removalOrigin ?: "LOCAL",
                    removedAt = removedAt,
                    lastSyncError = null,
                )
            }
        )
    }

    /**
     * Counting is delegated to DAO queries that apply their own visibility rule.
     */
    suspend fun countByGroup(group: String): Int = database.weighings().countVisibleByGroup(group)

    suspend fun countAnimalsByGroup(group: String): Int = database.weighings().countVisibleAnimalsByGroup(group)

    /**
     * Filters in memory and excludes only REMOVED rows, so PENDING_DELETE rows are still returned,
     * each with isSynced false.
     */
    internal suspend fun getByGroup(group: String): List<WeighingDto> {
        return database.weighings()
            .getAll()
            .filter { it.groupName == group && it.syncState != "REMOVED" }
            .map { it.toDto() }
    }

    suspend fun markLatestSynced(tagNumber: String, itemId: String? = null) {
        database.inTransaction {
            markLatestSyncedInTransaction(tagNumber, itemId)
        }
    }

    internal suspend fun markLatestSyncedInTransaction(tagNumber: String, itemId: String? = null) {
        val current = database.weighings().getAll()
        // Prefer the exact item; otherwise fall back to the most recent weighing of the tag that
        // is not removed or pending deletion.
        val matched = current.firstOrNull { item -> itemId != null && item.id == itemId }
            ?: current
                .filter { it.tagNumber == tagNumber && it.syncState != "REMOVED" && it.syncState != "PENDING_DELETE" }
                .maxByOrNull { it.weighedAt }

        // matched is null when no itemId matches and the tag has no eligible row; then nothing is
        // written.
        if (matched != null) {
            markSyncedInTransaction(matched.id)
        }
    }

    suspend fun markPendingUpdatesSynced(group: String) {
        database.inTransaction {
            markPendingUpdatesSyncedInTransaction(group)
        }
    }

    internal suspend fun markPendingUpdatesSyncedInTransaction(group: String) {
        val seenAt = Clock.System.now().toEpochMilliseconds()
        database.weighings().upsertAll(
            database.weighings().getAll().map { item ->
                if (item.groupName == group && item.syncState == "PENDING_UPDATE") {
                    item.copy(
                        syncState = "SYNCED",
                        removalOrigin = null,
                        lastSeenOnServerAt = seenAt,
                        lastSyncError = null,
                    )
                } else {
                    item
                }
            }
        )
    }

    internal suspend fun updateHasNotesForTagInTransaction(tagNumber: String, hasNotes: Boolean) {
        val current = database.weighings().getAll()
        // Applies to every row with the tag, including REMOVED and pending ones.
        val updated = current.map { item ->
            if (item.tagNumber == tagNumber) item.copy(hasNotes = hasNotes) else item
        }
        database.weighings().upsertAll(updated)
    }

    // Keeps a pending local state unless the server copy is already synced.
    private fun WeighingDto.toRecord(existing: WeighingRecord?): WeighingRecord = WeighingRecord(
        id = id,
        tagNumber = tagNumber,
        weightKg = weightKg,
        animalType = animalType,
        groupName = group,
        weighedAt = weighedAt,
        diffKg = diffKg,
        hasNotes = hasNotes,
        syncState = when {
            // Examples: an unsynced DTO over a stored PENDING_DELETE stays PENDING_DELETE; over a
            // stored SYNCED or REMOVED row it becomes PENDING_CREATE.
            isSynced -> "SYNCED"
            existing == null -> "PENDING_CREATE"
            else -> existing.syncState?.takeIf { it in PENDING_STATES } ?: "PENDING_CREATE"
        },
        removalOrigin = existing?.removalOrigin,
        lastSeenOnServerAt = existing?.lastSeenOnServerAt,
        removedAt = existing?.removedAt,
        lastSyncAttemptAt = existing?.lastSyncAttemptAt,
        lastSyncError = existing?.lastSyncError,
        serverRevision = existing?.serverRevision,
    )

    /**
     * isSynced is true only for the exact string SYNCED; pending, removed and null states all map
     * to false.
     */
    internal fun WeighingRecord.toDto(): WeighingDto = WeighingDto(
        id = id,
        tagNumber = tagNumber,
        weightKg = weightKg,
        animalType = animalType,
        group = groupName,
        weighedAt = weighedAt,
        diffKg = diffKg,
        hasNotes = hasNotes,
        isSynced = syncState == "SYNCED",
    )

    private companion object {
        // A null state is never in this set, and neither are SYNCED nor REMOVED, so checks against
        // it treat those as not pending.
        val PENDING_STATES = setOf(
            "PENDING_CREATE",
            "PENDING_UPDATE",
            "PENDING_DELETE",
        )
    }
}
