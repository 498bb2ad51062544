/*
 * Keeps local weighings, notes and groups in step with the herd server through an outbox. Each
 * user change writes its local rows and one queued HerdSyncOperationDto together through
 * localMutation.writeWithOutbox, then calls syncPendingOperations. That call hands the sync
 * coordinator three callbacks: syncEnabled as the gate, syncOperation to send, and
 * markSynchronizationSuccessful to settle local rows. A full sync first checks the tokens and the
 * subscription, then connects realtime, pushes the outbox and pulls the farm and item snapshot
 * into the local store. Every sync path first awaits roomMigration.ensureReady.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlin.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository
import ru.garsatia.lanneren.database.RoomMigrationCoordinator
import ru.garsatia.lanneren.database.SyncState
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.network.herd.DeleteGroupRequest
import ru.garsatia.lanneren.network.herd.EditGroupRequest
import ru.garsatia.lanneren.network.herd.FarmCreateRequest
import ru.garsatia.lanneren.network.herd.GroupMovementDto
import ru.garsatia.lanneren.network.herd.GroupMovementsListRequest
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.herd.IdRequest
import ru.garsatia.lanneren.network.herd.ItemDto
import ru.garsatia.lanneren.network.herd.ItemUpsertRequest
import ru.garsatia.lanneren.network.herd.ItemsListRequest
import ru.garsatia.lanneren.network.herd.NoteDto
import ru.garsatia.lanneren.network.herd.NoteUpsertRequest
import ru.garsatia.lanneren.network.herd.NotesListRequest
import ru.garsatia.lanneren.network.herd.NotesResponse
import ru.garsatia.lanneren.network.herd.RemoveItemsByTagRequest
import ru.garsatia.lanneren.network.herd.RenameGroupRequest
import ru.garsatia.lanneren.network.ws.RealtimeConnection
import ru.garsatia.lanneren.network.ws.RealtimeConnectionStatus
import ru.garsatia.lanneren.weighing.data.datasource.GroupsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.HerdLocalMutationDataSource
import ru.garsatia.lanneren.weighing.data.datasource.NotesLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.dto.AnimalNoteDto
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationType
import ru.garsatia.lanneren.weighing.data.dto.WeighingDto
import ru.garsatia.lanneren.weighing.data.mapper.toBackendAnimalType
import ru.garsatia.lanneren.weighing.data.mapper.toEntity
import ru.garsatia.lanneren.weighing.data.mapper.toDto
import ru.garsatia.lanneren.weighing.data.mapper.toWeighingEntity
import ru.garsatia.lanneren.weighing.data.mapper.weighingRequest
import ru.garsatia.lanneren.weighing.data.sync.CoalescingSyncRunner
import ru.garsatia.lanneren.weighing.data.sync.SyncCoordinator
import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.entity.GroupDeletionSummary
import ru.garsatia.lanneren.weighing.domain.entity.GroupEntity
import ru.garsatia.lanneren.weighing.domain.entity.GroupMovementEntity
import ru.garsatia.lanneren.weighing.domain.entity.HerdSyncResult
import ru.garsatia.lanneren.weighing.domain.entity.HerdSyncResultStatus
import ru.garsatia.lanneren.weighing.domain.entity.RealtimeConnectionStateEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

/**
 * Changes are local-first: each mutator writes locally and queues an operation before any network
 * call, so the UI sees the change even when sending is deferred or fails.
 */
class WeighingRepositoryImpl(
    private val weighingsDs: WeighingsLocalDataSource,
    internal val notesDs: NotesLocalDataSource,
    private val groupsDs: GroupsLocalDataSource,
    private val localMutation: HerdLocalMutationDataSource,
    private val syncCoordinator: SyncCoordinator,
    internal val remote: HerdRemoteDataSource,
    private val realtimeConnection: RealtimeConnection,
    private val store: AppDataStore,
    private val activation: ActivationRepository,
    private val roomMigration: RoomMigrationCoordinator,
) : WeighingRepository {

    /**
     * fullSyncRunner wraps syncPendingDataOnce and remoteRefreshRunner wraps
     * refreshRemoteSnapshot. A full sync reaches the second runner through refreshRemoteSnapshot,
     * so snapshot refreshes from either path share remoteRefreshRunner.
     */
    private val fullSyncRunner = CoalescingSyncRunner<HerdSyncResult>()
    private val remoteRefreshRunner = CoalescingSyncRunner<Boolean>()

    /**
     * Runs the full sync and discards its HerdSyncResult.
     */
    override suspend fun refresh() {
        syncPendingData()
    }

    override suspend fun syncPendingData(): HerdSyncResult {
        // Every full sync from the public API goes through fullSyncRunner rather than calling
        // syncPendingDataOnce directly.
        return fullSyncRunner.run { syncPendingDataOnce() }
    }

    /**
     * Unlike the full sync, this path reads the cached subscription through syncEnabled instead of
     * refreshing it, and it leaves the realtime connection alone when it defers.
     */
    override suspend fun syncPendingOutbox(): HerdSyncResult {
        roomMigration.ensureReady()
        // Both tokens must be present before anything is sent.
        val hasTokens = !store.accessToken.first().isNullOrBlank() &&
            !store.refreshToken.first().isNullOrBlank()
        // A deferred result still reports how many operations wait, so the caller can show a
        // backlog without having sent anything.
        if (!hasTokens || !syncEnabled()) {
            return HerdSyncResult(
                status = HerdSyncResultStatus.DEFERRED,
                pendingOperations = syncCoordinator.pendingCount(),
                snapshotLoaded = false,
            )
        }

        syncPendingOperations()
        val pendingCount = syncCoordinator.pendingCount()
        // This path never refreshes the remote snapshot or touches the realtime connection, so
        // snapshotLoaded is always false here.
        return HerdSyncResult(
            status = if (pendingCount == 0) HerdSyncResultStatus.COMPLETED else HerdSyncResultStatus.RETRYABLE,
            pendingOperations = pendingCount,
            snapshotLoaded = false,
        )
    }

    /**
     * The steps run in a fixed order: migration, tokens, fresh subscription, connect, push outbox,
     * pull snapshot. Because the outbox goes out before the snapshot is pulled, operations the
     * server accepted are already part of the items handed to reconcileRemoteSnapshot.
     */
    private suspend fun syncPendingDataOnce(): HerdSyncResult {
        roomMigration.ensureReady()
        // Both tokens must be present before anything is sent.
        val hasTokens = !store.accessToken.first().isNullOrBlank() &&
            !store.refreshToken.first().isNullOrBlank()
        if (!hasTokens) {
            // Without credentials the realtime connection is closed, so it does not stay open
            // after the tokens are cleared.
            realtimeConnection.disconnect()
            return HerdSyncResult(
                status = HerdSyncResultStatus.DEFERRED,
                pendingOperations = syncCoordinator.pendingCount(),
                snapshotLoaded = false,
            )
        }

        // refreshSubscription asks for a fresh subscription state, not the cached
        // activation.subscription value that syncEnabled reads.
        val subscription = activation.refreshSubscription()
        if (!subscription.syncEnabled) {
            // A subscription without sync also closes realtime before deferring.
            realtimeConnection.disconnect()
            return HerdSyncResult(
                status = HerdSyncResultStatus.DEFERRED,
                pendingOperations = syncCoordinator.pendingCount(),
                snapshotLoaded = false,
            )
        }

        realtimeConnection.connect()
        syncPendingOperations()
        val remoteRefreshed = refreshRemoteSnapshot()
        val pendingCount = syncCoordinator.pendingCount()
        // COMPLETED needs both an empty outbox and a loaded snapshot. For example, 0 pending but a
        // failed farms request gives RETRYABLE with snapshotLoaded = false.
        return HerdSyncResult(
            status = if (pendingCount == 0 && remoteRefreshed) {
                HerdSyncResultStatus.COMPLETED
            } else {
                HerdSyncResultStatus.RETRYABLE
            },
            pendingOperations = pendingCount,
            snapshotLoaded = remoteRefreshed,
        )
    }

    /**
     * The three sources collapse into one boolean. distinctUntilChanged lets only real flips
     * through, and transformLatest cancels the running block when the flag flips again.
     */
    override fun observeRealtime(): Flow<Unit> = combine(
        store.accessToken,
        store.refreshToken,
        activation.subscription,
    ) { access, refresh, subscription ->
        !access.isNullOrBlank() && !refresh.isNullOrBlank() && subscription.syncEnabled
    }.distinctUntilChanged()
        .transformLatest { realtimeEnabled ->
            // The subscriptions report only later changes, so the outbox is pushed and the server
            // snapshot pulled once first. A failure ends the flow; the caller retries it.
            if (realtimeEnabled) syncPendingData()
            // Receives the downstream collector and the current flag. transformLatest cancels this
            // call as soon as a new flag value arrives.
            ObserveRealtimeFlatMap(this@WeighingRepositoryImpl)(this, realtimeEnabled)
        }
        .onStart { roomMigration.ensureReady() }

    /**
     * Merging the local observer with the remote branch can emit the same stored list twice in a
     * row, and distinctUntilChanged drops such consecutive equal lists.
     */
    override fun observeNotes(tagNumber: String): Flow<List<AnimalNoteEntity>> {
        // The server's notes are loaded in pages of 100.
        val request = NotesListRequest(tagNumber = tagNumber, limit = 100)
        // The remote branch writes to the local store and then emits the stored notes, so every
        // value in the result is the local list.
        return merge(
            NotesMappedFlow(notesDs.observe(tagNumber), this),
            // Refreshes the local notes from the server on every notes event while sync is enabled
            activation.subscription.transformLatest(NotesFlatMapLambda(this, request, tagNumber)),
        ).distinctUntilChanged()
    }

    override suspend fun getGroupMovements(tagNumber: String): List<GroupMovementEntity> {
        // A blank tag returns an empty list without a network call. Surrounding spaces are
        // removed, so " 42 " is queried as "42".
        val normalizedTag = tagNumber.trim()
        if (normalizedTag.isBlank()) return emptyList()
        // Loading is all-or-nothing: an incomplete history throws instead of returning a partial
        // list.
        return loadCompleteGroupMovementsSnapshot(normalizedTag)
            .map { movement -> GroupMovementEntity(movement.id, movement.tagNumber, movement.fromGroup, movement.toGroup, movement.movedAt) }
    }

    /**
     * The when covers every RealtimeConnectionStatus value one-to-one, so a new status value stops
     * this mapping from compiling until it is handled.
     */
    override fun observeRealtimeConnectionState(): Flow<RealtimeConnectionStateEntity> = realtimeConnection.status.map {
        when (it) {
            RealtimeConnectionStatus.Connecting -> RealtimeConnectionStateEntity.Connecting
            RealtimeConnectionStatus.Connected -> RealtimeConnectionStateEntity.Connected
            RealtimeConnectionStatus.Disconnected -> RealtimeConnectionStateEntity.Disconnected
            RealtimeConnectionStatus.Reconnecting -> RealtimeConnectionStateEntity.Reconnecting
        }
    }

    override fun observeWeighings(): Flow<List<WeighingEntity>> =
        weighingsDs.observe().map { items -> items.map { it.toEntity() } }

    /**
     * The count comes from the server, not the local store. Page 1 with limit 1 keeps the response
     * small because only total is read, and network errors propagate to the caller.
     */
    override suspend fun getGroupWeighingsCount(group: String, animalType: AnimalType): Long {
        val normalized = group.trim()
        if (normalized.isBlank()) return 0L
        val request = ItemsListRequest(type = animalType.toBackendAnimalType(), group = normalized, page = 1, limit = 1)
        return remote.listItems(request).total
    }

    override suspend fun addWeighing(id: String, tagNumber: String, weightKg: Double, animalType: AnimalType, group: String, weighedAt: Long, diffKg: Double?) {
        val entity = WeighingEntity(id, tagNumber, weightKg, animalType, group, weighedAt, diffKg, false, false)
        // The new weighing replaces any stored one with the same id and goes first
        val updatedWeighings = weighingsDs.observe().first().filterNot { it.id == id }.toMutableList().apply { add(0, entity.toDto()) }
        // The weighing's group is appended to the stored group list and saved in the same
        // transaction as the weighing.
        val updatedGroups = groupsDs.observeGroups().first() + group
        localMutation.writeWithOutbox(entity.toCreateOperation()) {
            weighingsDs.saveInTransaction(updatedWeighings)
            groupsDs.saveGroupsInTransaction(updatedGroups)
        }
        // true asks the coordinator to schedule a retry if operations are still pending after this
        // attempt.
        syncPendingOperations(true)
    }

    override suspend fun addNote(tagNumber: String, text: String): AnimalNoteEntity {
        val now = Clock.System.now().toEpochMilliseconds()
        val dto = AnimalNoteDto(
            id = NotesLocalDataSource.localId(now, tagNumber),
            text = text,
            tagNumber = tagNumber,
            createdAt = now,
        )
        val op = HerdSyncOperationDto(
            id = "create_note_${dto.id}",
            type = HerdSyncOperationType.CreateNote,
            tagNumber = tagNumber,
            noteId = dto.id,
            noteText = text,
            createdAt = now,
        )
        // Local note write and its outbox entry are stored together.
        localMutation.writeWithOutbox(op) {
            notesDs.upsertInTransaction(dto)
            // The has-notes flag on the tag's weighings is set in the same transaction, so lists
            // show the note marker even before the server confirms it.
            weighingsDs.updateHasNotesForTagInTransaction(tagNumber, true)
        }
        syncPendingOperations(scheduleRetryIfPending = true)
        // Returns the locally stored note at once; server confirmation arrives later through
        // markSynchronizationSuccessful.
        return dto.toEntity()
    }

    override suspend fun updateWeighing(id: String, group: String) {
        val current = weighingsDs.observe().first()
        // An id that is not stored returns silently, with no local write and no queued operation.
        val tagNumber = current.firstOrNull { it.id == id }?.tagNumber ?: return
        // The row that changes is the tag's latest weighing by weighedAt, which need not be the id
        // passed in. With A(tag 5, t=100) and B(tag 5, t=200), updateWeighing(A, "North") moves B
        // to "North" and leaves A as it was.
        val groupUpdateTargetId = current
            .filter { it.tagNumber == tagNumber }
            .maxByOrNull { it.weighedAt }
            ?.id
        // Group update behaves as explicit "edit latest weighing for tag".
        // Keep every existing weighing untouched and apply group patch to last row only.
        val updated = current.map { item ->
            if (item.id == groupUpdateTargetId) item.copy(group = group) else item
        }
        // The operation id combines the tag, the target row id and the new group, so separate
        // edits to different groups get distinct ids.
        val op = HerdSyncOperationDto(
            id = "edit_group_${tagNumber}_${groupUpdateTargetId ?: ""}_$group",
            type = HerdSyncOperationType.EditLatestGroup,
            itemId = groupUpdateTargetId,
            tagNumber = tagNumber,
            newGroup = group,
            createdAt = Clock.System.now().toEpochMilliseconds(),
        )
        val updatedGroups = groupsDs.observeGroups().first() + group
        localMutation.writeWithOutbox(op) {
            weighingsDs.saveInTransaction(updated)
            groupUpdateTargetId?.let { targetId ->
                weighingsDs.markPendingInTransaction(targetId, SyncState.PENDING_UPDATE)
            }
            groupsDs.saveGroupsInTransaction(updatedGroups)
        }
        syncPendingOperations(scheduleRetryIfPending = true)
    }

    /**
     * Deletion is two-phase: the row is only marked pending delete here and is removed by
     * markRemovedInTransaction after the server confirms it.
     */
    override suspend fun deleteWeighing(id: String) {
        val operation = HerdSyncOperationDto(
            id = "delete_$id",
            type = HerdSyncOperationType.DeleteWeighing,
            itemId = id,
        )
        localMutation.writeWithOutbox(operation) {
            weighingsDs.markPendingDeleteInTransaction(id)
        }
        syncPendingOperations(scheduleRetryIfPending = true)
    }

    override suspend fun deleteAnimalsByTag(tagNumbers: List<String>) {
        // Tags are trimmed, blanks dropped and duplicates removed, so [" 12", "12", ""] becomes
        // ["12"]. An empty result returns before anything is written.
        val tags = tagNumbers
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinct()
        if (tags.isEmpty()) return
        val tagSet = tags.toSet()
        // One timestamp for both the operation id and the deletion time
        val now = Clock.System.now().toEpochMilliseconds()

        val operation = HerdSyncOperationDto(
            id = "delete_by_tag_${tags.joinToString("_")}_$now",
            type = HerdSyncOperationType.DeleteByTag,
            tagNumbers = tags,
            createdAt = now,
        )
        localMutation.writeWithOutbox(
            operation = operation,
            cleanupOutbox = {
                localMutation.removeTagRelatedOperationsInTransaction(
                    tagNumbers = tagSet,
                    exceptOperationId = operation.id,
                )
            },
            write = {
                weighingsDs.markTagsPendingDeleteInTransaction(tagSet)
                notesDs.markTagsPendingDeleteInTransaction(tagSet)
            },
        )
        syncPendingOperations(scheduleRetryIfPending = true)
    }

    override suspend fun clearAll() {
        val operation = HerdSyncOperationDto(
            id = "clear_${Clock.System.now().toEpochMilliseconds()}",
            type = HerdSyncOperationType.ClearWeighings,
        )
        localMutation.writeWithOutbox(
            operation = operation,
            cleanupOutbox = {
                localMutation.removeDataRelatedOperationsInTransaction(exceptOperationId = operation.id)
            },
            write = {
                weighingsDs.markAllPendingDeleteInTransaction()
                notesDs.markAllPendingDeleteInTransaction()
            },
        )
        syncPendingOperations(scheduleRetryIfPending = true)
    }

    override fun observeGroups(): Flow<List<GroupEntity>> =
        groupsDs.observeGroups().map { names -> names.map { GroupEntity(it) } }

    override suspend fun createGroup(name: String) {
        val trimmed = name.trim()
        if (trimmed.isBlank()) return
        val op = HerdSyncOperationDto(
            id = "create_group_$trimmed",
            type = HerdSyncOperationType.CreateGroup,
            newGroup = trimmed,
        )
        // Local group row and outbox entry are written together, then the outbox is pushed.
        localMutation.writeWithOutbox(op) { groupsDs.createInTransaction(trimmed) }
        syncPendingOperations(true)
    }

    override suspend fun renameGroup(oldName: String, newName: String) {
        val oldTrimmed = oldName.trim()
        val newTrimmed = newName.trim()
        if (oldTrimmed.isBlank() || newTrimmed.isBlank()) return
        // A rename to the same trimmed name does nothing.
        if (oldTrimmed == newTrimmed) return

        val currentWeighings = weighingsDs.observe().first()
        val renamed = currentWeighings.map { item ->
            if (item.group == oldTrimmed) item.copy(group = newTrimmed) else item
        }

        val op = HerdSyncOperationDto(
            id = "rename_group_${oldTrimmed}_${newTrimmed}",
            type = HerdSyncOperationType.RenameGroup,
            oldGroup = oldTrimmed,
            newGroup = newTrimmed,
        )
        localMutation.writeWithOutbox(op) {
            weighingsDs.saveInTransaction(renamed)
            // Ids are taken from the pre-rename list because the renamed list no longer holds
            // oldTrimmed. Each matched row is flagged PENDING_UPDATE until
            // markPendingUpdatesSyncedInTransaction settles it by the new name.
            currentWeighings
                .filter { it.group == oldTrimmed }
                .forEach { weighingsDs.markPendingInTransaction(it.id, SyncState.PENDING_UPDATE) }
            groupsDs.renameInTransaction(oldTrimmed, newTrimmed)
        }

        syncPendingOperations(true)
    }

    /**
     * Both counts come from the local store, and the name is only trimmed, not checked for blank.
     */
    override suspend fun getGroupDeletionSummary(name: String): GroupDeletionSummary {
        val trimmed = name.trim()
        return GroupDeletionSummary(
            groupName = trimmed,
            animalsCount = weighingsDs.countAnimalsByGroup(trimmed),
            weighingsCount = weighingsDs.countByGroup(trimmed),
        )
    }

    override suspend fun deleteGroup(name: String, withContent: Boolean) {
        val clean = name.trim()
        if (clean.isBlank()) return
        // The group's weighings are read before anything is marked. Insertion-ordered sets drop
        // repeats, so two weighings of tag 7 contribute one tag number.
        val groupWeighings = weighingsDs.getByGroup(clean)
        val itemIds = groupWeighings.mapTo(LinkedHashSet()) { it.id }
        val tagNumbers = groupWeighings.mapTo(LinkedHashSet()) { it.tagNumber }
        val now = Clock.System.now().toEpochMilliseconds()
        val operation = HerdSyncOperationDto(
            id = "delete_group_${clean}_$now",
            type = if (withContent) {
                HerdSyncOperationType.DeleteGroupWithContent
            } else {
                HerdSyncOperationType.DeleteGroup
            },
            group = clean,
            createdAt = now,
        )
        localMutation.writeWithOutbox(
            operation,
            {
                // Drop queued operations that the group deletion supersedes. Without content the
                // weighings and notes stay, and so do their queued operations.
                if (withContent) localMutation.removeGroupRelatedOperationsInTransaction(
                    clean,
                    itemIds,
                    tagNumbers,
                    operation.id,
                )
            },
            {
                // The group itself is always marked pending delete; its weighings and the notes of
                // their tags are marked only when withContent is true.
                groupsDs.markPendingDeleteInTransaction(clean)
                if (withContent) {
                    weighingsDs.markGroupPendingDeleteInTransaction(clean)
                    notesDs.markGroupPendingDeleteInTransaction(tagNumbers)
                }
            },
        )
        syncPendingOperations(scheduleRetryIfPending = true)
    }

    // Each entry's diff is taken against the next entry in the list with the same tag number.
    private fun List<ItemDto>.withDiffs(): List<WeighingEntity> {
        // Each entity looks only at entries after its own index, so the order of the list decides
        // which weighing is the reference. With [(tag 7, 510), (tag 8, 300), (tag 7, 500)] the
        // diffs are 10.0, null and null.
        val entities = map { it.toWeighingEntity() }
        return entities.mapIndexed { index, entity ->
            val prev = entities.drop(index + 1).firstOrNull { it.tagNumber == entity.tagNumber }
            entity.copy(diffKg = prev?.let { entity.weightKg - it.weightKg })
        }
    }

    /**
     * Fetches every page of items through loadCompleteItemsSnapshot, using remote.listItems as the
     * page source.
     */
    private suspend fun loadAllItems(
        request: ItemsListRequest,
    ): List<ItemDto> = loadCompleteItemsSnapshot(request, ListItemsReference(remote))

    internal suspend fun loadCompleteNotesSnapshot(
        request: NotesListRequest,
    ): List<NoteDto> = loadCompleteNotesSnapshot(request, ListNotesReference(remote))

    private suspend fun loadCompleteNotesSnapshot(
        request: NotesListRequest,
        fetch: suspend (NotesListRequest) -> NotesResponse,
    ): List<NoteDto> {
        // Pages are fetched until the collected count reaches the first response's total. With
        // total 250 and limit 100, pages 1, 2 and 3 give 100, 200 and 250 notes.
        var current = fetch(request)
        val total = current.total
        val notes = current.items.toMutableList()
        while (notes.size < total) {
            // An empty page before the total is reached throws IllegalStateException instead of
            // looping forever.
            check(current.items.isNotEmpty()) {
                "Incomplete notes snapshot: received ${notes.size} of $total notes"
            }
            // Later pages reuse the limit the server reported, not the limit that was requested.
            val next = fetch(request.copy(page = current.page + 1, limit = current.limit))
            // A server that repeats the same page number stops the loop with an exception instead
            // of adding duplicate notes.
            check(next.page > current.page) {
                "Incomplete notes snapshot: page did not advance from ${current.page}"
            }
            notes.addAll(next.items)
            current = next
        }
        // Guards the result once more after the loop; a first response whose total is already
        // covered skips the loop entirely.
        check(notes.size >= total) {
            "Incomplete notes snapshot: received ${notes.size} of $total notes"
        }
        return notes
    }

    /** Loads every page of the tag's group movement history and fails if the server stops short. */
    private suspend fun loadCompleteGroupMovementsSnapshot(tagNumber: String): List<GroupMovementDto> {
        // The first request sets no page or limit; later pages use the page and limit the server
        // reports.
        var response = remote.listGroupMovements(
            GroupMovementsListRequest(tagNumber = tagNumber),
        )
        val total = response.total
        val records = response.items.toMutableList()
        while (records.size < total) {
            // An empty page before the total is reached ends with IllegalStateException, as in the
            // notes loader.
            if (response.items.isEmpty()) {
                error("Incomplete group movement history: received ${records.size} of $total records")
            }
            val nextResponse = remote.listGroupMovements(
                GroupMovementsListRequest(
                    tagNumber = tagNumber,
                    page = response.page + 1,
                    limit = response.limit,
                ),
            )
            // A page number that does not advance stops the loop with an exception.
            check(nextResponse.page > response.page) {
                "Incomplete group movement history: page did not advance from ${response.page}"
            }
            records += nextResponse.items
            response = nextResponse
        }
        return records
    }

    /**
     * Diffs are computed from the full remote list before reconciliation, so each stored diff is
     * measured within the server snapshot.
     */
    private suspend fun saveRemoteItems(items: List<ItemDto>) {
        weighingsDs.reconcileRemoteSnapshot(
            remoteItems = items.withDiffs().map(WeighingEntity::toDto),
        )
    }

    /** Refreshes remote farms and items through the coalescing runner; true only if both succeed. */
    internal suspend fun refreshRemoteSnapshot(): Boolean = remoteRefreshRunner.run {
        // Farms and items each run in their own runCatching, so a farms failure does not skip the
        // items refresh, and each failure shows up only as false.
        val farmsRefreshed = runCatching {
            groupsDs.replaceRemoteGroups(remote.listFarms().items)
        }.isSuccess
        val itemsRefreshed = runCatching {
            // Items are requested 100 per page, and loadAllItems keeps fetching until every page
            // is loaded.
            saveRemoteItems(loadAllItems(ItemsListRequest(limit = 100)))
        }.isSuccess
        farmsRefreshed && itemsRefreshed
    }

    /** Runs pending-operation sync through the coordinator when sync is enabled. */
    internal suspend fun syncPendingOperations(scheduleRetryIfPending: Boolean = false) {
        syncCoordinator.runIfEnabled(
            isEnabled = SyncEnabledReference(this),
            beforeExecute = { markQueuedWeighingsPending(listOf(it)) },
            execute = SyncOperationReference(this),
            afterSuccess = MarkSynchronizationSuccessfulReference(this),
            scheduleRetryIfPending = scheduleRetryIfPending,
        )
    }

    // Marks local weighing, group and note data as synchronized or removed
    // according to a herd sync operation.
    internal suspend fun markSynchronizationSuccessful(operation: HerdSyncOperationDto) {
        // Each branch settles the local rows that the matching mutator marked pending.
        // Pending-delete marks become removals, and create or update marks become synced.
        when (operation.type) {
            HerdSyncOperationType.CreateWeighing ->
                weighingsDs.markSyncedInTransaction(operation.itemId)

            HerdSyncOperationType.DeleteWeighing ->
                weighingsDs.markRemovedInTransaction(operation.itemId)

            HerdSyncOperationType.DeleteByTag -> {
                val tags = operation.tagNumbers.toSet()
                weighingsDs.markTagsRemovedInTransaction(tags)
                notesDs.markTagsRemovedInTransaction(tags)
            }

            HerdSyncOperationType.ClearWeighings -> {
                weighingsDs.markAllRemovedInTransaction()
                notesDs.markAllRemovedInTransaction()
            }

            HerdSyncOperationType.EditLatestGroup ->
                weighingsDs.markLatestSyncedInTransaction(operation.tagNumber.orEmpty(), operation.itemId)

            HerdSyncOperationType.CreateGroup ->
                operation.newGroup?.let { groupsDs.markSyncedInTransaction(it) }

            HerdSyncOperationType.RenameGroup -> {
                // A missing newGroup returns from the whole function, so neither the group nor the
                // weighings are settled.
                val newGroup = operation.newGroup ?: return
                groupsDs.markSyncedInTransaction(newGroup)
                weighingsDs.markPendingUpdatesSyncedInTransaction(newGroup)
            }

            HerdSyncOperationType.CreateNote ->
                operation.noteId?.let { notesDs.markSyncedInTransaction(it) }

            HerdSyncOperationType.DeleteGroup,
            HerdSyncOperationType.DeleteGroupWithContent -> {
                val group = operation.group.orEmpty()
                if (operation.type == HerdSyncOperationType.DeleteGroupWithContent) {
                    // The group's weighings are read before they are marked removed, so their tag
                    // numbers are still available for removing the related notes.
                    val weighings = weighingsDs.getByGroup(group)
                    weighingsDs.markGroupRemovedInTransaction(group)
                    notesDs.markGroupRemovedInTransaction(weighings.mapTo(mutableSetOf()) { it.tagNumber })
                }
                // The group row is removed for both delete types; only DeleteGroupWithContent also
                // removes weighings and notes.
                groupsDs.markRemovedInTransaction(group)
            }
        }
    }

    internal suspend fun syncOperation(operation: HerdSyncOperationDto) {
        when (operation.type) {
            HerdSyncOperationType.CreateWeighing -> {
                // A failed create may still have been stored by the server. For example, after a
                // timeout the item with this id is looked up under its tag, and if it is listed
                // the operation counts as sent.
                try {
                    remote.createItem(operation.toItemUpsertRequest())
                } catch (error: Throwable) {
                    // The create may have reached the server already; treat it as done if the item is listed under its tag.
                    val uuid = operation.itemId?.takeIf { it.isNotBlank() }
                    val tag = operation.tagNumber?.takeIf { it.isNotBlank() }
                    // A failed lookup counts as "not found" through getOrDefault(false), so the
                    // original create error is rethrown and the operation stays queued.
                    val alreadyExists = uuid != null && tag != null && runCatching {
                        loadAllItems(ItemsListRequest(tagNumber = tag, limit = 100)).any { item -> item.id == uuid }
                    }.getOrDefault(false)

                    if (alreadyExists) {
                        return
                    }
                    throw error
                }
            }
            // A missing item id is sent as an empty string.
            HerdSyncOperationType.DeleteWeighing -> remote.deleteItem(IdRequest(operation.itemId.orEmpty()))
            HerdSyncOperationType.DeleteByTag -> remote.deleteByTag(RemoveItemsByTagRequest(operation.tagNumbers))
            HerdSyncOperationType.ClearWeighings -> remote.clearItems()
            // The server call takes a list of tags; each operation sends a single tag.
            HerdSyncOperationType.EditLatestGroup -> remote.editLatestGroups(
                EditGroupRequest(
                    listOf(operation.tagNumber.orEmpty()),
                    operation.newGroup.orEmpty(),
                ),
            )
            HerdSyncOperationType.CreateGroup -> remote.createFarm(FarmCreateRequest(operation.newGroup.orEmpty()))
            HerdSyncOperationType.RenameGroup -> remote.renameFarm(RenameGroupRequest(operation.oldGroup.orEmpty(), operation.newGroup.orEmpty()))
            HerdSyncOperationType.CreateNote -> remote.createNote(
                NoteUpsertRequest(
                    id = operation.noteId,
                    text = operation.noteText.orEmpty(),
                    tagNumber = operation.tagNumber.orEmpty(),
                    createdAt = operation.createdAt,
                ),
            )
            // Without content, the request carries empty id and tag lists, so only the group
            // itself is deleted remotely.
            HerdSyncOperationType.DeleteGroup -> remote.deleteGroup(
                DeleteGroupRequest(
                    name = operation.group.orEmpty(),
                    withContent = false,
                    itemIds = emptyList(),
                    tagNumbers = emptyList(),
                ),
            )
            HerdSyncOperationType.DeleteGroupWithContent -> {
                val targetGroup = operation.group.orEmpty()
                // Ids and tags are read from the local store when the operation is sent, not when
                // it was queued.
                val items = weighingsDs.getByGroup(targetGroup)
                remote.deleteGroup(
                    DeleteGroupRequest(
                        name = targetGroup,
                        withContent = true,
                        itemIds = items.map { it.id },
                        tagNumbers = items.map { it.tagNumber },
                    ),
                )
            }
        }
    }

    /**
     * Only CreateWeighing operations with an item id count; a batch with none of them leaves the
     * store untouched.
     */
    private suspend fun markQueuedWeighingsPending(operations: List<HerdSyncOperationDto>) {
        val queuedIds = operations
            .asSequence()
            .filter { it.type == HerdSyncOperationType.CreateWeighing }
            .mapNotNull { it.itemId }
            .toSet()
        if (queuedIds.isEmpty()) return
        weighingsDs.markQueuedWeighingsPending(queuedIds)
    }

    /**
     * The id "create_<weighing id>" ties the outbox entry to one weighing.
     */
    private fun WeighingEntity.toCreateOperation(): HerdSyncOperationDto =
        HerdSyncOperationDto(
            id = "create_${id}",
            type = HerdSyncOperationType.CreateWeighing,
            itemId = id,
            tagNumber = tagNumber,
            weightKg = weightKg,
            animalType = animalType.name,
            group = group,
            weighedAt = weighedAt,
        )

    /**
     * Missing fields fall back to defaults: no weight gives 0.0, no time gives 0, and a missing
     * animal type or a name not among AnimalType.entries gives AnimalType.Cow.
     */
    private fun HerdSyncOperationDto.toItemUpsertRequest(): ItemUpsertRequest =
        weighingRequest(
            id = itemId.orEmpty(),
            tagNumber = tagNumber.orEmpty(),
            weightKg = weightKg ?: 0.0,
            animalType = animalType
                ?.let { type -> AnimalType.entries.firstOrNull { it.name == type } ?: AnimalType.Cow }
                ?: AnimalType.Cow,
            group = group.orEmpty(),
            weighedAt = weighedAt ?: 0L,
        )

    // Sets the has-notes flag on every stored weighing of the given tag number.
    internal suspend fun updateHasNotes(tagNumber: String, hasNotes: Boolean) {
        // Reads the whole current list and saves it back with only the tag's rows changed.
        val current = weighingsDs.observe().first()
        val updated = current.map { if (it.tagNumber == tagNumber) it.copy(hasNotes = hasNotes) else it }
        weighingsDs.save(updated)
    }

    /**
     * Reads the cached subscription once, without asking for a refresh; syncPendingOutbox and the
     * coordinator gate use it.
     */
    internal suspend fun syncEnabled(): Boolean =
        activation.subscription.first().syncEnabled

    /**
     * Fields are copied by position: id, text, tag number, creation time.
     */
    internal fun NoteDto.toLocalDto() = AnimalNoteDto(id, text, tagNumber, createdAt)

    internal fun AnimalNoteDto.toEntity() =
        AnimalNoteEntity(id, text, tagNumber, createdAt)

    internal companion object {
        const val REALTIME_REFRESH_DEBOUNCE_MILLIS = 250L
    }
}
