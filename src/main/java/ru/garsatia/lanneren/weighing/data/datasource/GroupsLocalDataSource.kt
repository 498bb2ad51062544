/*
 * Keeps the local table of weighing groups in step with the server and with local edits, tracking
 * each row's sync state as SYNCED, REMOVED or one of three pending states. Every write reads all
 * rows with getAll, builds GroupRecord values and upserts them, so lookups are linear scans and
 * rows are never deleted, only marked REMOVED. Public suspend methods open a transaction and call
 * the matching InTransaction method, which other data sources can also call inside their own
 * transactions. Most writes carry over a pending state on an existing row, so local changes not
 * yet sent survive server refreshes.
 */
package ru.garsatia.lanneren.weighing.data.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.time.Clock
import ru.garsatia.lanneren.database.LannerenDatabase
import ru.garsatia.lanneren.database.GroupRecord
import ru.garsatia.lanneren.database.inTransaction

/**
 * Public entry to the same normalization, used by observeGroups on the names read from the
 * database.
 */
fun groupNamesForDisplay(groups: List<String>): List<String> {
    return groups.normalizedGroupNames()
}

/**
 * Trims each name, drops blank ones and removes duplicates keeping the first occurrence, so [" A",
 * "A ", "", "B"] becomes ["A", "B"]; the trimmed name is also what the save methods use as
 * groupKey.
 */
internal fun List<String>.normalizedGroupNames(): List<String> {
    return map { group -> group.trim() }
        .filter { group -> group.isNotBlank() }
        .distinct()
}

class GroupsLocalDataSource(
    private val database: LannerenDatabase,
) {
    fun observeGroups(): Flow<List<String>> {
        // Emits the normalized names of the rows the DAO query reports as visible, again on each
        // emission of that query.
        return database.groups().observeVisible().map { records ->
            groupNamesForDisplay(records.map { record -> record.name })
        }
    }

    suspend fun saveGroups(groups: List<String>) {
        // Taken once before the transaction so every row written in this call gets the same
        // lastSeenOnServerAt.
        val now = Clock.System.now().toEpochMilliseconds()
        database.inTransaction {
            saveGroupsInTransaction(groups, now = now)
        }
    }

    internal suspend fun saveGroupsInTransaction(
        groups: List<String>,
        now: Long = Clock.System.now().toEpochMilliseconds(),
    ) {
        val dao = database.groups()
        // Rows are matched by groupKey, which for rows written here equals the trimmed name.
        val existingByKey = dao.getAll().associateBy { record -> record.groupKey }
        // Only the given names are upserted; rows absent from the list stay as they are, unlike in
        // replaceRemoteGroups, which marks them removed. A given name whose row was REMOVED comes
        // back as SYNCED with removedAt cleared.
        dao.upsertAll(
            groups.normalizedGroupNames().map { name ->
                val existing = existingByKey[name]
                GroupRecord(
                    groupKey = name,
                    name = name,
                    // Unsent local changes keep their pending state.
                    syncState = existing
                        ?.syncState
                        ?.takeIf(PENDING_STATES::contains)
                        ?: "SYNCED",
                    removalOrigin = existing?.removalOrigin,
                    lastSeenOnServerAt = now,
                    removedAt = null,
                    lastSyncAttemptAt = existing?.lastSyncAttemptAt,
                    lastSyncError = existing?.lastSyncError,
                )
            },
        )
    }

    internal suspend fun createInTransaction(
        name: String,
        now: Long = Clock.System.now().toEpochMilliseconds(),
    ) {
        val dao = database.groups()

        // Matches on groupKey with the name exactly as passed, without trimming.
        val existing = dao.getAll().firstOrNull { record -> record.groupKey == name }

        // An existing SYNCED or REMOVED row becomes PENDING_CREATE, while a row that is already
        // pending keeps its state; the previous sync error is cleared but the last attempt time is
        // kept.
        dao.upsert(
            GroupRecord(
                groupKey = name,
                name = name,
                syncState = existing
                    ?.syncState
                    ?.takeIf(PENDING_STATES::contains)
                    ?: "PENDING_CREATE",
                removalOrigin = null,
                lastSeenOnServerAt = existing?.lastSeenOnServerAt,
                removedAt = null,
                lastSyncAttemptAt = existing?.lastSyncAttemptAt,
                lastSyncError = null,
            ),
        )
    }

    suspend fun replaceRemoteGroups(groups: List<String>) {
        val now = Clock.System.now().toEpochMilliseconds()
        database.inTransaction {
            val dao = database.groups()
            val existingByKey = dao.getAll().associateBy { record -> record.groupKey }
            // A set, so the membership checks below compare exact normalized names.
            val remoteNames = groups.normalizedGroupNames().toSet()

            val updated = mutableListOf<GroupRecord>()

            // Local groups missing on the server are marked removed unless they have pending changes.
            existingByKey.values.forEach { existing ->
                if (existing.name in remoteNames) {
                    return@forEach
                }
                when {
                    // Pending rows are rewritten unchanged, so a local change the server has not
                    // yet seen is not lost.
                    existing.syncState in PENDING_STATES -> {
                        updated += existing
                    }

                    // Rows already REMOVED are rewritten as they are, which keeps their original
                    // removalOrigin and removedAt.
                    existing.syncState == "REMOVED" -> {
                        updated += existing
                    }

                    else -> {
                        // Example: local rows A SYNCED, B PENDING_CREATE and C SYNCED against
                        // remote [A] leave B unchanged and mark C REMOVED with origin REMOTE and
                        // removedAt now, while the loop below refreshes A.
                        updated += existing.copy(
                            syncState = "REMOVED",
                            removalOrigin = "REMOTE",
                            removedAt = now,
                        )
                    }
                }
            }

            remoteNames.forEach { name ->
                val existing = existingByKey[name]

                // A row already REMOVED stays removed even when the server still lists it, so this
                // refresh does not undo a recorded removal.
                if (existing?.syncState == "REMOVED") {
                    updated += existing
                } else {
                    // Other listed names get a row with lastSeenOnServerAt stamped, keeping a
                    // pending state if there is one and becoming SYNCED otherwise.
                    updated +=
                        GroupRecord(
                            groupKey = name,
                            name = name,
                            syncState = existing
                                ?.syncState
                                ?.takeIf(PENDING_STATES::contains)
                                ?: "SYNCED",
                            removalOrigin = existing?.removalOrigin,
                            lastSeenOnServerAt = now,
                            removedAt = null,
                            lastSyncAttemptAt = existing?.lastSyncAttemptAt,
                            lastSyncError = existing?.lastSyncError,
                        )
                }
            }
            // All changes go in a single upsertAll at the end of the transaction.
            dao.upsertAll(updated)
        }
    }

    suspend fun rename(
        oldName: String,
        newName: String,
    ) {
        val now = Clock.System.now().toEpochMilliseconds()
        database.inTransaction {
            renameInTransaction(oldName, newName, now = now)
        }
    }

    internal suspend fun renameInTransaction(
        oldName: String,
        newName: String,
        now: Long = Clock.System.now().toEpochMilliseconds(),
    ) {
        val dao = database.groups()

        // Looks up by name, while the new row below is keyed by newName.
        val existing = dao.getAll().firstOrNull { record -> record.name == oldName }

        // The renamed row is created even when no row has oldName, in which case it starts as
        // PENDING_UPDATE with no server timestamp; the sync attempt and error fields are reset.
        dao.upsert(
            GroupRecord(
                groupKey = newName,
                name = newName,
                syncState = existing
                    ?.syncState
                    ?.takeIf(PENDING_STATES::contains)
                    ?: "PENDING_UPDATE",
                removalOrigin = null,
                lastSeenOnServerAt = existing?.lastSeenOnServerAt,
                removedAt = null,
                lastSyncAttemptAt = null,
                lastSyncError = null,
            ),
        )

        // The record under the old name stays as a locally removed entry.
        if (existing != null) {
            // Copies the old row, so its key stays oldName, and uses the same now as the rest of
            // this call.
            dao.upsert(
                existing.copy(
                    syncState = "REMOVED",
                    removalOrigin = "LOCAL",
                    removedAt = now,
                ),
            )
        }
    }

    suspend fun markPendingDelete(name: String) {
        // No timestamp is passed, so removedAt comes from the default evaluated inside the
        // transaction.
        database.inTransaction {
            markPendingDeleteInTransaction(name)
        }
    }

    internal suspend fun markPendingDeleteInTransaction(
        name: String,
        now: Long = Clock.System.now().toEpochMilliseconds(),
    ) {
        val dao = database.groups()

        // Returns without writing when no row has this exact name.
        val existing =
            dao.getAll().firstOrNull { record ->
                record.name == name
            } ?: return

        // Stamps removedAt and origin LOCAL while the delete waits to be sent; other fields, such
        // as lastSeenOnServerAt, are kept.
        dao.upsert(
            existing.copy(
                syncState = "PENDING_DELETE",
                removalOrigin = "LOCAL",
                removedAt = now,
                lastSyncError = null,
            ),
        )
    }

    internal suspend fun markRemovedInTransaction(
        name: String,
        now: Long = Clock.System.now().toEpochMilliseconds(),
    ) {
        val dao = database.groups()

        val existing =
            dao.getAll().firstOrNull { record ->
                record.name == name
            } ?: return

        // Unlike markPendingDelete, this keeps an origin already set, such as REMOTE, and uses
        // LOCAL only when none is set; removedAt is reset to now.
        dao.upsert(
            existing.copy(
                syncState = "REMOVED",
                removalOrigin = existing.removalOrigin ?: "LOCAL",
                removedAt = now,
                lastSyncError = null,
            ),
        )
    }

    suspend fun markSynced(name: String) {
        database.inTransaction {
            markSyncedInTransaction(name)
        }
    }

    internal suspend fun markSyncedInTransaction(name: String) {
        val dao = database.groups()

        val existing =
            dao.getAll().firstOrNull { record ->
                record.name == name
            } ?: return

        // Clears removalOrigin and the error and stamps lastSeenOnServerAt with the current time,
        // but leaves removedAt and lastSyncAttemptAt as they were.
        dao.upsert(
            existing.copy(
                syncState = "SYNCED",
                removalOrigin = null,
                lastSeenOnServerAt = Clock.System.now().toEpochMilliseconds(),
                lastSyncError = null,
            ),
        )
    }

    private companion object {
        /**
         * States whose rows hold local changes not yet sent; most writes above keep these rather
         * than overwrite them.
         */
        val PENDING_STATES =
            setOf(
                "PENDING_CREATE",
                "PENDING_UPDATE",
                "PENDING_DELETE",
            )
    }
}
