/*
 * Tests WeighingRepositoryImpl over an in-memory Room database and a DataStore file in a temporary
 * directory, with hand-written objects in place of the herd server, realtime connection and
 * activation server. The herd remote appends every mutating request to sent in call order. It
 * answers listItems and listFarms from serverItems and observeItems from the shared flow
 * itemEvents. The outbox is read back by decoding each queued row's payloadJson. Each test drives
 * the repository, or SaveWeighingUseCase built on it, and checks diffs, queued operations, what
 * was pushed while the subscription is active, group rename and delete, and the realtime pull.
 */
package ru.garsatia.lanneren.weighing.data.repository

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okio.Path.Companion.toOkioPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.garsatia.lanneren.activation.data.datasource.ActivationLocalDataSourceImpl
import ru.garsatia.lanneren.activation.data.datasource.ActivationRemoteDataSource
import ru.garsatia.lanneren.activation.data.datasource.AndroidDeviceInfoDataSource
import ru.garsatia.lanneren.activation.data.repository.ActivationRepositoryImpl
import ru.garsatia.lanneren.activation.data.request.ActivateDeviceRequest
import ru.garsatia.lanneren.activation.data.request.CheckActivationRequest
import ru.garsatia.lanneren.activation.data.request.EndActivationRequest
import ru.garsatia.lanneren.activation.data.request.SubscriptionStatusRequest
import ru.garsatia.lanneren.activation.data.response.SubscriptionStatusResponse
import ru.garsatia.lanneren.database.LannerenDatabase
import ru.garsatia.lanneren.database.LegacyDataStoreImporter
import ru.garsatia.lanneren.database.RoomMigrationCoordinator
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.network.herd.DeleteGroupRequest
import ru.garsatia.lanneren.network.herd.EditGroupRequest
import ru.garsatia.lanneren.network.herd.FarmCreateRequest
import ru.garsatia.lanneren.network.herd.FarmsRealtimeEvent
import ru.garsatia.lanneren.network.herd.FarmsResponse
import ru.garsatia.lanneren.network.herd.GroupMovementsListRequest
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.herd.IdRequest
import ru.garsatia.lanneren.network.herd.ItemDto
import ru.garsatia.lanneren.network.herd.ItemUpdateRequest
import ru.garsatia.lanneren.network.herd.ItemUpsertRequest
import ru.garsatia.lanneren.network.herd.ItemsListRequest
import ru.garsatia.lanneren.network.herd.ItemsRealtimeEvent
import ru.garsatia.lanneren.network.herd.ItemsResponse
import ru.garsatia.lanneren.network.herd.NoteDto
import ru.garsatia.lanneren.network.herd.NoteUpsertRequest
import ru.garsatia.lanneren.network.herd.NotesListRequest
import ru.garsatia.lanneren.network.herd.NotesRealtimeEvent
import ru.garsatia.lanneren.network.herd.NotesResponse
import ru.garsatia.lanneren.network.herd.RemoveItemsByTagRequest
import ru.garsatia.lanneren.network.herd.RenameGroupRequest
import ru.garsatia.lanneren.network.ws.RealtimeConnection
import ru.garsatia.lanneren.network.ws.RealtimeConnectionStatus
import ru.garsatia.lanneren.weighing.data.datasource.GroupsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.HerdLocalMutationDataSource
import ru.garsatia.lanneren.weighing.data.datasource.HerdSyncQueueDataSource
import ru.garsatia.lanneren.weighing.data.datasource.NotesLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.syncQueueJson
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationDto
import ru.garsatia.lanneren.weighing.data.dto.HerdSyncOperationType
import ru.garsatia.lanneren.weighing.data.sync.SyncCoordinator
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.entity.GroupDeletionSummary
import ru.garsatia.lanneren.weighing.domain.usecase.SaveWeighingUseCase
import java.nio.file.Files

/** The herd repository over the real Room database and DataStore; only the herd server is faked. */
@RunWith(RobolectricTestRunner::class)
class WeighingRepositoryImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * In memory, so each test class instance starts with empty tables; it is closed in tearDown.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, LannerenDatabase::class.java).build()
    /**
     * Runs the DataStore; SupervisorJob keeps one failed child from cancelling the rest, and
     * tearDown cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * A fresh temporary directory per instance gives every test its own preferences file.
     */
    private val store = AppDataStore(
        PreferenceDataStoreFactory.createWithPath(scope = scope) {
            Files.createTempDirectory("weighing").resolve("test.preferences_pb").toOkioPath()
        },
    )

    /** Every request the herd server received, in order. */
    private val sent = mutableListOf<Any>()
    /**
     * What the server returns; listItems reports its size as the total and page 1, echoing the
     * requested limit.
     */
    private val serverItems = mutableListOf<ItemDto>()
    /**
     * No replay or buffer: an emit with no collector is lost, so the realtime test waits for a
     * subscriber before emitting.
     */
    private val itemEvents = MutableSharedFlow<ItemsRealtimeEvent>()
    private val remote = object : HerdRemoteDataSource {
        override suspend fun listItems(request: ItemsListRequest) =
            ItemsResponse(serverItems.toList(), serverItems.size.toLong(), 1, request.limit)
        override suspend fun createItem(request: ItemUpsertRequest): ItemDto {
            sent += request
            // The created item echoes the request's fields; a missing id becomes an empty string.
            return ItemDto(request.id.orEmpty(), request.tagNumber, request.weightKg, request.weighedAt, request.animalType, request.farm)
        }
        // Methods that answer error("not used") throw IllegalStateException, so a call that should
        // not happen fails the test.
        override suspend fun updateItem(request: ItemUpdateRequest) = error("not used")
        override suspend fun deleteItem(request: IdRequest) { sent += request }
        override suspend fun clearItems() { sent += "items.clear" }
        // Farms are derived from the distinct non-null farms of serverItems.
        override suspend fun listFarms() = FarmsResponse(serverItems.mapNotNull { it.farm }.distinct())
        override suspend fun createFarm(request: FarmCreateRequest) = FarmsResponse(listOf(request.name)).also { sent += request }
        override suspend fun deleteGroup(request: DeleteGroupRequest) { sent += request }
        override suspend fun renameFarm(request: RenameGroupRequest) = FarmsResponse(listOf(request.newName)).also { sent += request }
        override suspend fun editLatestGroups(request: EditGroupRequest) { sent += request }
        override suspend fun listGroupMovements(request: GroupMovementsListRequest) = error("not used")
        override suspend fun listNotes(request: NotesListRequest) = NotesResponse(emptyList(), 0, 1, request.limit)
        override suspend fun createNote(request: NoteUpsertRequest) =
            NoteDto(request.id.orEmpty(), request.text, request.tagNumber, request.createdAt).also { sent += request }
        override suspend fun deleteByTag(request: RemoveItemsByTagRequest) { sent += request }
        override fun observeItems(request: ItemsListRequest) = itemEvents
        override fun observeFarms() = emptyFlow<FarmsRealtimeEvent>()
        override fun observeNotes(request: NotesListRequest) = emptyFlow<NotesRealtimeEvent>()
    }
    /**
     * Status stays Disconnected and connect and disconnect do nothing.
     */
    private val realtime = object : RealtimeConnection {
        override val status = MutableStateFlow(RealtimeConnectionStatus.Disconnected)
        override suspend fun connect() = Unit
        override suspend fun disconnect() = Unit
    }
    private val activationRemote = object : ActivationRemoteDataSource {
        override suspend fun activate(request: ActivateDeviceRequest) = error("not used")
        // Always reports an active subscription with sync enabled, echoing the code sent.
        override suspend fun getSubscription(request: SubscriptionStatusRequest) =
            SubscriptionStatusResponse("active", syncEnabled = true, code = request.code, serverTime = 0)
        override suspend fun check(request: CheckActivationRequest) = error("not used")
        override suspend fun getEnd(request: EndActivationRequest) = error("not used")
    }

    /**
     * One queue shared by HerdLocalMutationDataSource and SyncCoordinator, so writes and sync see
     * the same outbox.
     */
    private val queue = HerdSyncQueueDataSource(db)
    private val repository = WeighingRepositoryImpl(
        WeighingsLocalDataSource(db), NotesLocalDataSource(db), GroupsLocalDataSource(db),
        HerdLocalMutationDataSource(db, queue), SyncCoordinator(queue), remote, realtime, store,
        ActivationRepositoryImpl(activationRemote, ActivationLocalDataSourceImpl(store), AndroidDeviceInfoDataSource(), store),
        RoomMigrationCoordinator(LegacyDataStoreImporter(db, store)),
    )
    private val save = SaveWeighingUseCase(repository)

    @After
    fun tearDown() {
        db.close()
        scope.cancel()
    }

    /**
     * Waits 2 ms before each save so consecutive saves do not share a timestamp and their order in
     * time stays unambiguous.
     */
    private suspend fun saveAfterAMoment(tag: String, kg: Double, group: String) =
        delay(2).let { save(tag, kg, AnimalType.Cow, group) }

    /**
     * Decodes every queued row with the same syncQueueJson configuration the queue uses.
     */
    private suspend fun outbox(): List<HerdSyncOperationDto> =
        db.syncOperations().getAll().map { syncQueueJson.decodeFromString<HerdSyncOperationDto>(it.payloadJson) }

    /**
     * Group names from the first emission, which comes back sorted, as the expected lists here
     * show.
     */
    private suspend fun groupNames() = repository.observeGroups().first().map { it.name }

    @Test
    fun savingDiffsFromTheAnimalsPreviousWeighingAndQueuesItsCreate() = runBlocking {
        // The padded group name is trimmed, so all four saves land in one group.
        val first = saveAfterAMoment("RU-1", 400.0, " Телята ")
        saveAfterAMoment("RU-2", 300.0, "Телята")
        saveAfterAMoment("RU-1", 410.5, "Телята")
        val latest = saveAfterAMoment("RU-1", 405.25, "Телята")

        assertNull(first.diffKg)
        // From 410.5, the weighing before; the oldest one (400) would give +5.25.
        assertEquals(-5.25, latest.diffKg!!, 1e-9)
        // No subscription state is set here, so nothing was pushed and the weighing stays
        // unsynced.
        assertFalse(latest.isSynced)
        assertEquals(listOf(latest.id), repository.observeWeighings().first().take(1).map { it.id })

        val create = outbox().single { it.itemId == latest.id }
        assertEquals(HerdSyncOperationType.CreateWeighing, create.type)
        assertEquals(listOf("RU-1", "Телята", "Cow"), listOf(create.tagNumber, create.group, create.animalType))
        assertEquals(405.25, create.weightKg!!, 1e-9)
        // Four saves, four queued entries.
        assertEquals(4, outbox().size)
    }

    @Test
    fun eachOperationKindReachesTheServerWithTheFieldsItQueued() = runBlocking {
        // With the subscription Active, each repository call below pushes at once, and sent
        // records the requests in call order.
        store.setSubscriptionState("Active", null, 0L, null)

        repository.createGroup("Телята")
        val weighing = save("RU-1", 400.0, AnimalType.Cow, "Телята")
        repository.updateWeighing(weighing.id, "Быки")
        val note = repository.addNote("RU-1", "Хромает")
        repository.renameGroup("Быки", "Бычки")
        repository.deleteWeighing(weighing.id)
        // Tags are trimmed, duplicates dropped and blanks removed: " RU-1", "RU-1" and "" become
        // the single "RU-1".
        repository.deleteAnimalsByTag(listOf(" RU-1", "RU-1", ""))
        repository.clearAll()
        repository.deleteGroup("Телята", withContent = false)

        // Index 0 is the farm create, so the item create is at index 1.
        val created = sent[1] as ItemUpsertRequest
        assertEquals(listOf(weighing.id, "RU-1", "Телята"), listOf(created.id, created.tagNumber, created.farm))
        assertEquals(
            listOf(
                FarmCreateRequest("Телята"),
                created,
                EditGroupRequest(listOf("RU-1"), "Быки"),
                NoteUpsertRequest(note.id, "Хромает", "RU-1", note.createdAt),
                RenameGroupRequest("Быки", "Бычки"),
                IdRequest(weighing.id),
                RemoveItemsByTagRequest(listOf("RU-1")),
                "items.clear",
                DeleteGroupRequest("Телята", withContent = false),
            ),
            sent,
        )
        // Every push was acknowledged, so the outbox is empty.
        assertEquals(0, db.syncOperations().count())
    }

    @Test
    fun anAckedGroupEditWithNoItemIdLeavesTheTagsDeletedWeighingDeleted() = runBlocking {
        val older = saveAfterAMoment("RU-1", 400.0, "Телята")
        val newest = saveAfterAMoment("RU-1", 410.0, "Телята")
        repository.deleteWeighing(newest.id)

        // An acknowledged group edit that names only a tag must not bring back the deleted newer
        // weighing.
        repository.markSynchronizationSuccessful(HerdSyncOperationDto("edit", HerdSyncOperationType.EditLatestGroup, tagNumber = "RU-1"))

        // Only the older weighing remains, now marked synced.
        assertEquals(listOf(older.id to true), repository.observeWeighings().first().map { it.id to it.isSynced })
    }

    @Test
    fun renameMovesTheGroupsWeighingsAndQueuesOldAndNewName() = runBlocking {
        saveAfterAMoment("RU-1", 400.0, "Телята")
        saveAfterAMoment("RU-2", 300.0, "Быки")

        // Trimmed to match the stored name; the rename to the same name and the rename from an
        // empty name change nothing and queue nothing.
        repository.renameGroup(" Телята ", "Тёлки")
        repository.renameGroup("Тёлки", "Тёлки")
        repository.renameGroup("", "Коровы")

        assertEquals(listOf("Быки", "Тёлки"), groupNames())
        assertEquals(mapOf("RU-1" to "Тёлки", "RU-2" to "Быки"), repository.observeWeighings().first().associate { it.tagNumber to it.group })
        val rename = outbox().single { it.type == HerdSyncOperationType.RenameGroup }
        assertEquals("Телята" to "Тёлки", rename.oldGroup to rename.newGroup)
        // Two weighing creates plus one rename.
        assertEquals(3, outbox().size)
    }

    @Test
    fun deletingAGroupDropsItsWeighingsAndNotesOnlyWithContent() = runBlocking {
        saveAfterAMoment("RU-1", 400.0, "Телята")
        repository.addNote("RU-1", "Хромает")
        saveAfterAMoment("RU-2", 300.0, "Быки")
        repository.addNote("RU-2", "Привита")
        // Names are trimmed before counting, and the summary counts one and one for this group.
        assertEquals(GroupDeletionSummary("Телята", 1, 1), repository.getGroupDeletionSummary(" Телята "))
        assertFalse(repository.getGroupDeletionSummary("Пусто").hasContent)

        // Without content only the group goes: its weighing and note stay, with their group label
        // removed from the group list.
        repository.deleteGroup("Телята", withContent = false)

        assertEquals(listOf("Быки"), groupNames())
        assertEquals(setOf("RU-1", "RU-2"), repository.observeWeighings().first().map { it.tagNumber }.toSet())
        assertEquals(1, repository.observeNotes("RU-1").first().size)
        // The weighing and note stay, so their unsent operations stay queued with the deletion.
        assertEquals(
            listOf("RU-1", "RU-1", "RU-2", "RU-2", "Телята"),
            outbox().mapNotNull { it.tagNumber ?: it.group }.sorted(),
        )

        // With content the group's weighings and notes are deleted too, and their unsent creates
        // leave the outbox with them.
        repository.deleteGroup("Быки", withContent = true)

        assertTrue(groupNames().isEmpty())
        assertEquals(listOf("RU-1"), repository.observeWeighings().first().map { it.tagNumber })
        assertTrue(repository.observeNotes("RU-2").first().isEmpty())
        // The enum's declaration order decides this sort, not the order of queueing.
        assertEquals(
            listOf(HerdSyncOperationType.CreateWeighing, HerdSyncOperationType.CreateNote, HerdSyncOperationType.DeleteGroup, HerdSyncOperationType.DeleteGroupWithContent),
            outbox().map { it.type }.sorted(),
        )
    }

    @Test
    fun realtimeStartsWithAPullAndEveryServerEventPullsAgain() = runBlocking {
        store.setTokens("access", "refresh")
        store.setActivationSession("CODE-1", "uuid-1")
        // Tokens, an activation session and Active state are stored first so that the repository
        // starts realtime sync.
        store.setSubscriptionState("Active", null, 0L, null)
        serverItems += ItemDto("srv-1", "RU-9", 350.0, "2026-01-02 10:00:00", 1, "Телята")
        // Runs on IO and collects observeRealtime until its first emission; it is awaited only
        // after the server event below.
        val firstRefresh = async(Dispatchers.IO) { repository.observeRealtime().first() }

        // The initial pull puts srv-1 into Room.
        withTimeout(10_000) { repository.observeWeighings().first { list -> list.any { it.id == "srv-1" } } }
        // Waits for a collector so the event is not dropped by the flow without a buffer.
        itemEvents.subscriptionCount.first { it > 0 }
        // The server lists newest first.
        serverItems.add(0, ItemDto("srv-2", "RU-9", 362.0, "2026-02-02 10:00:00", 1, "Телята"))
        itemEvents.emit(ItemsRealtimeEvent.Changed(serverItems.first()))
        withTimeout(10_000) { firstRefresh.await() }

        val weighings = repository.observeWeighings().first()
        assertEquals(listOf("srv-2", "srv-1"), weighings.map { it.id })
        // The newer pulled weighing diffs from the older one: 362 − 350 = 12.
        assertEquals(12.0, weighings.first().diffKg!!, 1e-9)
        // The group comes from the pulled items' farm.
        assertEquals(listOf("Телята"), groupNames())
    }
}
