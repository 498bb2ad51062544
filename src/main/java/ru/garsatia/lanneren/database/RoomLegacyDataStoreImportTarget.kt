/*
 * Copies a legacy snapshot of weighings, notes, groups and queued sync operations into the Room
 * database in a single inTransaction block, guarded by a metadata marker so the import happens
 * once. For weighings, notes and groups, an existing row whose sync state is pending or REMOVED is
 * kept in place of the imported copy, and any other row is overwritten. Group names come from both
 * the snapshot's group list and the weighings' group fields. Callers can check hasImportMarker
 * first, but import rechecks the marker itself.
 */
package ru.garsatia.lanneren.database

internal class RoomLegacyDataStoreImportTarget(
    private val database: LannerenDatabase,
) : LegacyDataStoreImportTarget {
    /**
     * True only after an import block has reached its final marker upsert; the stored value is the
     * importedAt timestamp as text.
     */
    override suspend fun hasImportMarker(): Boolean =
        database.metadata().get("legacy_data_store_v1_imported") != null

    override suspend fun import(snapshot: LegacyDataStoreSnapshot, importedAt: Long) {
        database.inTransaction {
            // Import runs only once; the marker is written at the end of the transaction.
            if (database.metadata().get("legacy_data_store_v1_imported") != null) return@inTransaction

            // Rows with unsynced local changes or removals win over the legacy copy.
            val existingWeighings = database.weighings().getAll().associateBy { it.id }
            database.weighings().upsertAll(
                snapshot.weighings.map { payload ->
                    val incoming = payload.toRecord(importedAt)
                    val existing = existingWeighings[payload.id]
                    // Example: a local row in PENDING_UPDATE survives unchanged, while a local
                    // SYNCED row with the same id is replaced by the legacy copy.
                    if (existing != null && existing.syncState in PRESERVED_STATES) existing else incoming
                }
            )

            val existingNotes = database.notes().getAll().associateBy { it.id }
            database.notes().upsertAll(
                snapshot.notes.map { payload ->
                    val incoming = payload.toRecord()
                    val existing = existingNotes[payload.id]
                    if (existing != null && existing.syncState in PRESERVED_STATES) existing else incoming
                }
            )

            val existingGroups = database.groups().getAll().associateBy { it.groupKey }
            // Example: groups ["Barn ", ""] plus a weighing in group "Barn" yield the single name
            // "Barn", because trimming happens before the blank filter and distinct.
            val groups = (snapshot.groups + snapshot.weighings.map { it.group })
                .map(String::trim)
                .filter(String::isNotBlank)
                .distinct()
                .map { name ->
                    val existing = existingGroups[name]
                    // Newly imported groups are treated as already on the server, so their
                    // timestamp is set to importedAt.
                    if (existing != null && existing.syncState in PRESERVED_STATES) existing else GroupRecord(
                        groupKey = name,
                        name = name,
                        syncState = "SYNCED",
                        lastSeenOnServerAt = importedAt,
                    )
                }
            database.groups().upsertAll(groups)

            // Sync operations get no preserved-state check and are written as converted.
            database.syncOperations().upsertAll(
                snapshot.syncOperations.map { it.toRecord(importedAt) }
            )
            database.metadata().upsert(
                AppMetadataRecord("legacy_data_store_v1_imported", importedAt.toString())
            )
        }
    }

    /**
     * lastSeenOnServerAt stays null for weighings that were not synced.
     */
    private fun LegacyWeighingPayload.toRecord(now: Long) = WeighingRecord(
        id = id,
        tagNumber = tagNumber,
        weightKg = weightKg,
        animalType = animalType,
        groupName = group,
        weighedAt = weighedAt,
        diffKg = diffKg,
        hasNotes = hasNotes,
        syncState = if (isSynced) "SYNCED" else "PENDING_CREATE",
        lastSeenOnServerAt = now.takeIf { isSynced },
    )

    /**
     * Ids with the local_note_ prefix mark notes that were never sent, so they are queued as
     * PENDING_CREATE.
     */
    private fun LegacyNotePayload.toRecord() = AnimalNoteRecord(
        id = id,
        text = text,
        tagNumber = tagNumber,
        createdAt = createdAt,
        syncState = if (id.startsWith("local_note_")) {
            "PENDING_CREATE"
        } else {
            "SYNCED"
        },
    )

    /**
     * entityId takes the first non-null of itemId, noteId and group, else joins tag numbers, for
     * example ["12", "15"] becomes "12,15"; attempts restart at 0, and a missing createdAt falls
     * back to the import time.
     */
    private fun LegacySyncOperationPayload.toRecord(now: Long) = SyncOperationRecord(
        operationId = id,
        type = type.toDatabaseType().name,
        entityId = itemId ?: noteId ?: group ?: tagNumbers.joinToString(","),
        tagNumber = tagNumber,
        payloadJson = legacyJson.encodeToString(LegacySyncOperationPayload.serializer(), this),
        attempts = 0,
        createdAt = createdAt ?: now,
    )

    /**
     * Used as an expression, this when must cover every legacy type, so adding one needs a
     * matching branch here.
     */
    private fun LegacySyncOperationType.toDatabaseType(): SyncOperationType = when (this) {
        LegacySyncOperationType.CreateWeighing -> SyncOperationType.CREATE_WEIGHING
        LegacySyncOperationType.DeleteWeighing -> SyncOperationType.DELETE_WEIGHING
        LegacySyncOperationType.DeleteByTag -> SyncOperationType.DELETE_BY_TAG
        LegacySyncOperationType.ClearWeighings -> SyncOperationType.CLEAR_WEIGHINGS
        LegacySyncOperationType.EditLatestGroup -> SyncOperationType.EDIT_LATEST_GROUP
        LegacySyncOperationType.CreateGroup -> SyncOperationType.CREATE_GROUP
        LegacySyncOperationType.RenameGroup -> SyncOperationType.RENAME_GROUP
        LegacySyncOperationType.CreateNote -> SyncOperationType.CREATE_NOTE
        LegacySyncOperationType.DeleteGroup -> SyncOperationType.DELETE_GROUP
        LegacySyncOperationType.DeleteGroupWithContent -> SyncOperationType.DELETE_GROUP_WITH_CONTENT
    }

    private companion object {
        val PENDING_STATES = setOf(
            "PENDING_CREATE",
            "PENDING_UPDATE",
            "PENDING_DELETE",
        )
        val PRESERVED_STATES = PENDING_STATES + "REMOVED"
    }
}
