package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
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
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.herd.ItemsListRequest
import ru.garsatia.lanneren.network.herd.NotesListRequest
import ru.garsatia.lanneren.network.ws.RealtimeConnection
import ru.garsatia.lanneren.network.ws.RealtimeConnectionStatus
import ru.garsatia.lanneren.weighing.data.datasource.GroupsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.HerdLocalMutationDataSource
import ru.garsatia.lanneren.weighing.data.datasource.NotesLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.mapper.toBackendAnimalType
import ru.garsatia.lanneren.weighing.data.mapper.toDomain
import ru.garsatia.lanneren.weighing.data.mapper.toDto
import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.entity.GroupMovementEntity
import ru.garsatia.lanneren.weighing.domain.entity.RealtimeConnectionStateEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class WeighingRepositoryImpl(
    private val weighingsDs: WeighingsLocalDataSource,
    private val notesDs: NotesLocalDataSource,
    private val groupsDs: GroupsLocalDataSource,
    private val localMutation: HerdLocalMutationDataSource,
    private val remote: HerdRemoteDataSource,
    private val realtimeConnection: RealtimeConnection,
    private val store: AppDataStore,
    private val activation: ActivationRepository,
    private val roomMigration: RoomMigrationCoordinator,
) : WeighingRepository {

    /**
     * Connects only while both tokens are non-blank and the subscription is active.
     * distinctUntilChanged keeps repeated equal states from restarting the connection.
     */
    override fun observeRealtime(): Flow<Unit> = combine(
        store.accessToken,
        store.refreshToken,
        activation.subscription,
    ) { access, refresh, subscription ->
        access.isNotBlank() && refresh.isNotBlank() && subscription?.isActive == true
    }.distinctUntilChanged()
        .transformLatest { shouldConnect ->
            if (!shouldConnect) return@transformLatest
            // Reconnects until transformLatest cancels this loop because the connect condition
            // changed. A connection that ends normally is retried at once, with no delay.
            while (true) {
                runCatching {
                    // The token is read again on every attempt, so a reconnect uses the current
                    // token. A blank token fails the attempt and goes to the retry delay.
                    val token = store.accessToken.first().takeIf(String::isNotBlank) ?: error("missing token")
                    realtimeConnection.connect(token).collect { event ->
                        when (event.type) {
                            "sync" -> runCatching { syncPendingOperations(true) }
                            "auth_error" -> currentCoroutineContext().cancel()
                        }
                    }
                }.onFailure {
                    // Waits 1 second before retrying a failed attempt, so a failing server is not
                    // hit in a tight loop.
                    delay(1_000)
                }
            }
        }
        .onStart { roomMigration.ensureReady() }

    override fun observeNotes(tagNumber: String): Flow<List<AnimalNoteEntity>> {
        // Only the first 100 notes are fetched from the server.
        val request = NotesListRequest(tagNumber = tagNumber, pageSize = 100)
        // The remote branch only writes to the local store and emits nothing. Every value in the
        // result comes from the local flow.
        return merge(
            notesDs.observe(tagNumber).map { notes -> notes.map { AnimalNoteEntity(it.id, it.tagNumber, it.title, it.createdAt, it.item?.toDomain(), it.item != null) } },
            activation.subscription.transformLatest { subscription ->
                // Refreshes the local notes from the server; the local flow above emits the result
                if (subscription?.isActive == true) notesDs.replace(tagNumber, remote.listNotes(request).items)
            },
        ).distinctUntilChanged()
    }

    override suspend fun getGroupMovements(tagNumber: String): List<GroupMovementEntity> {
        val normalizedTag = tagNumber.trim()
        // A blank tag returns an empty list without loading anything.
        if (normalizedTag.isBlank()) return emptyList()
        return loadCompleteGroupMovementsSnapshot(normalizedTag)
            .map { movement -> GroupMovementEntity(movement.id, movement.tagNumber, movement.fromGroup, movement.toGroup, movement.movedAt) }
    }

    override fun observeRealtimeConnectionState(): Flow<RealtimeConnectionStateEntity> = realtimeConnection.status.map {
        when (it) {
            RealtimeConnectionStatus.Connecting -> RealtimeConnectionStateEntity.Connecting
            RealtimeConnectionStatus.Connected -> RealtimeConnectionStateEntity.Connected
            RealtimeConnectionStatus.Disconnected -> RealtimeConnectionStateEntity.Disconnected
            RealtimeConnectionStatus.AuthError -> RealtimeConnectionStateEntity.AuthError
        }
    }

    override fun observeWeighings(): Flow<List<WeighingEntity>> =
        weighingsDs.observe().map { items -> items.map { it.toDomain() } }

    override suspend fun getGroupWeighingsCount(group: String, animalType: AnimalType): Long {
        val normalized = group.trim()
        // A blank group returns 0 without a network call.
        if (normalized.isBlank()) return 0L
        // A page size of 1 is enough because only the total count is used.
        val request = ItemsListRequest(type = animalType.toBackendAnimalType(), group = normalized, page = 1, pageSize = 1)
        return remote.listItems(request).total
    }

    override suspend fun addWeighing(id: String, tagNumber: String, weightKg: Double, animalType: AnimalType, group: String, weighedAt: Long, diffKg: Double?) {
        val entity = WeighingEntity(id, tagNumber, weightKg, animalType, group, weighedAt, diffKg, false, false)
        // The new weighing replaces any stored one with the same id and goes first
        val updatedWeighings = weighingsDs.observe().first().filterNot { it.id == id }.toMutableList().apply { add(0, entity.toDto()) }
        val updatedGroups = groupsDs.observeGroups().first() + group
        // The weighing, the groups and the outbox operation are written together, so local data
        // and the pending create operation commit as one unit.
        localMutation.writeWithOutbox(entity.toCreateOperation()) {
            weighingsDs.saveInTransaction(updatedWeighings)
            groupsDs.saveGroupsInTransaction(updatedGroups)
        }
        // Runs after the local commit. If it throws, the caller gets the error but the weighing is
        // already stored.
        syncPendingOperations(true)
    }

}
