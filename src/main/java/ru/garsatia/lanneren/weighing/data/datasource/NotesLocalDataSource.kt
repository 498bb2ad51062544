/*
 * Stores animal notes locally and maps between AnimalNoteDto and AnimalNoteRecord, tracking sync
 * state the same way as groups: rows are marked PENDING_DELETE or REMOVED rather than deleted,
 * except in replace. Local edits are written as PENDING_CREATE and confirmed by markSynced or
 * replace, while replaceRemoteForAnimal merges a server list. Bulk mark methods read every note,
 * rewrite the matching ones and upsert the whole list, for use inside a caller's transaction.
 */
package ru.garsatia.lanneren.weighing.data.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.garsatia.lanneren.database.LannerenDatabase
import ru.garsatia.lanneren.database.AnimalNoteRecord
import ru.garsatia.lanneren.database.SyncState
import ru.garsatia.lanneren.database.inTransaction
import ru.garsatia.lanneren.weighing.data.dto.AnimalNoteDto

/**
 * Prefix of ids made by localId; replaceRemoteForAnimal uses it to keep notes created on this
 * device that the server does not list.
 */
private const val LOCAL_NOTE_PREFIX = "local_note_"

class NotesLocalDataSource(
    private val database: LannerenDatabase
) {
    fun observe(tagNumber: String): Flow<List<AnimalNoteDto>> {
        // Maps each emitted list of records for this tag number to DTOs.
        return database.notes().observeForAnimal(tagNumber).map { records ->
            records.map { it.toDto() }
        }
    }

    suspend fun upsert(note: AnimalNoteDto) {
        database.inTransaction { upsertInTransaction(note) }
    }

    internal suspend fun upsertInTransaction(note: AnimalNoteDto) {
        // Each upsert is stored as PENDING_CREATE, even for a note that was already synced, and
        // the mapping clears the other sync fields.
        database.notes().upsert(note.toRecord(SyncState.PENDING_CREATE))
    }

    suspend fun markSynced(id: String) {
        database.inTransaction { markSyncedInTransaction(id) }
    }

    internal suspend fun markSyncedInTransaction(id: String) {
        // Returns without writing when the id is unknown.
        val record = database.notes().getById(id) ?: return
        database.notes().upsert(
            record.copy(
                syncState = "SYNCED",
                removalOrigin = null,
                lastSyncError = null
            )
        )
    }

    /**
     * Skips rows already REMOVED so a finished removal does not turn back into a pending delete;
     * an empty set returns before reading the table.
     */
    internal suspend fun markGroupPendingDeleteInTransaction(tagNumbers: Set<String>) {
        if (tagNumbers.isEmpty()) return
        database.notes().upsertAll(database.notes().getAll().map { record ->
            if (record.tagNumber in tagNumbers && record.syncState != "REMOVED") {
                record.copy(
                    syncState = "PENDING_DELETE",
                    removalOrigin = "LOCAL",
                    lastSyncError = null
                )
            } else record
        })
    }

    /**
     * Marks every note of these tags REMOVED, including ones already removed, keeping any origin
     * already set and using LOCAL otherwise.
     */
    internal suspend fun markGroupRemovedInTransaction(tagNumbers: Set<String>) {
        if (tagNumbers.isEmpty()) return
        database.notes().upsertAll(database.notes().getAll().map { record ->
            if (record.tagNumber in tagNumbers) {
                record.copy(
                    syncState = "REMOVED",
                    removalOrigin = record.removalOrigin ?: "LOCAL",
                    lastSyncError = null
                )
            } else record
        })
    }

    /**
     * Same rule as markGroupPendingDeleteInTransaction, applied to the given tag numbers.
     */
    internal suspend fun markTagsPendingDeleteInTransaction(tagNumbers: Set<String>) {
        if (tagNumbers.isEmpty()) return
        database.notes().upsertAll(database.notes().getAll().map { record ->
            if (record.tagNumber in tagNumbers && record.syncState != "REMOVED") {
                record.copy(
                    syncState = "PENDING_DELETE",
                    removalOrigin = "LOCAL",
                    lastSyncError = null
                )
            } else record
        })
    }

    /**
     * Same rule as markGroupRemovedInTransaction, applied to the given tag numbers.
     */
    internal suspend fun markTagsRemovedInTransaction(tagNumbers: Set<String>) {
        if (tagNumbers.isEmpty()) return
        database.notes().upsertAll(database.notes().getAll().map { record ->
            if (record.tagNumber in tagNumbers) {
                record.copy(
                    syncState = "REMOVED",
                    removalOrigin = record.removalOrigin ?: "LOCAL",
                    lastSyncError = null
                )
            } else record
        })
    }

    /**
     * Applies the pending-delete rule to every note in the table, with no tag filter.
     */
    internal suspend fun markAllPendingDeleteInTransaction() {
        database.notes().upsertAll(database.notes().getAll().map { record ->
            if (record.syncState != "REMOVED") {
                record.copy(
                    syncState = "PENDING_DELETE",
                    removalOrigin = "LOCAL",
                    lastSyncError = null
                )
            } else record
        })
    }

    /**
     * Marks every note REMOVED, keeping any origin already set and using LOCAL otherwise.
     */
    internal suspend fun markAllRemovedInTransaction() {
        database.notes().upsertAll(database.notes().getAll().map { record ->
            record.copy(
                syncState = "REMOVED",
                removalOrigin = record.removalOrigin ?: "LOCAL",
                lastSyncError = null
            )
        })
    }

    /**
     * Swaps a local note for its server version: the row under localId is deleted and the DTO is
     * stored as SYNCED under its own id; if both ids are equal, the note is simply rewritten as
     * SYNCED.
     */
    suspend fun replace(localId: String, note: AnimalNoteDto) {
        database.inTransaction {
            database.notes().deleteById(localId)
            database.notes().upsert(note.toRecord(SyncState.SYNCED))
        }
    }

    // Keeps other animals' notes, local-only and pending notes of this animal,
    // marks the rest of this animal's notes as removed remotely and stores the remote ones.
    suspend fun replaceRemoteForAnimal(tagNumber: String, remoteNotes: List<AnimalNoteDto>) {
        // Computed before the transaction; membership by id decides what happens to each of this
        // animal's local notes below.
        val remoteIds = remoteNotes.map { it.id }.toSet()
        database.inTransaction {
            val allRecords = database.notes().getAll()
            // Upserts every row in the table, not only this animal's, so other animals' notes are
            // rewritten unchanged.
            database.notes().upsertAll(buildList {
                allRecords
                    .filter { it.tagNumber != tagNumber }
                    .forEach { add(it) }

                val localRecords = allRecords.filter { it.tagNumber == tagNumber }
                localRecords.forEach { record ->
                    when {
                        /**
                         * Notes whose id is in remoteIds match no branch and are skipped here,
                         * then re-added below from the remote copy. Example: local_note_5_A1, n1
                         * PENDING_DELETE, n2 SYNCED and n3 SYNCED against remote [n3] keep the
                         * first two as they are, mark n2 REMOVED with origin REMOTE and take n3
                         * from the server.
                         */
                        record.id.startsWith(LOCAL_NOTE_PREFIX) && record.id !in remoteIds -> add(record)
                        record.id !in remoteIds && record.syncState in PENDING_STATES -> add(record)
                        record.id !in remoteIds -> add(record.copy(
                            syncState = "REMOVED",
                            removalOrigin = "REMOTE"
                        ))
                    }
                }

                // Server notes replace any local row with the same id and are stored as SYNCED.
                remoteNotes.forEach { note -> add(note.toRecord(SyncState.SYNCED)) }
            })
        }
    }

    /**
     * Builds the record by position; the sync state is stored as the enum's name, and every field
     * not taken from the DTO is null.
     */
    private fun AnimalNoteDto.toRecord(state: SyncState): AnimalNoteRecord {
        return AnimalNoteRecord(
            id,
            text,
            tagNumber,
            null,
            createdAt,
            state.name,
            null,
            null,
            null
        )
    }

    /**
     * A missing tag number becomes an empty string in the DTO.
     */
    private fun AnimalNoteRecord.toDto(): AnimalNoteDto {
        return AnimalNoteDto(
            id = id,
            text = text,
            tagNumber = tagNumber ?: "",
            createdAt = createdAt
        )
    }

    companion object {
        /**
         * The same pending states as in GroupsLocalDataSource.
         */
        private val PENDING_STATES = setOf(
            "PENDING_CREATE",
            "PENDING_UPDATE",
            "PENDING_DELETE"
        )

        /**
         * Example: now 1700 and tag A12 give local_note_1700_A12.
         */
        fun localId(now: Long, tagNumber: String): String = "$LOCAL_NOTE_PREFIX${now}_$tagNumber"
    }
}
