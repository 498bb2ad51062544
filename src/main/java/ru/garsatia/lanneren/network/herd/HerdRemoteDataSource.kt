/*
 * Declares the remote calls for herd items, farms, groups, movements and notes. Most calls are
 * suspend functions that return one response each, or nothing. The three observe functions are not
 * suspend and return Flows of realtime events for the caller to collect.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.coroutines.flow.Flow

interface HerdRemoteDataSource {
    /**
     * When no request is passed, both this call and observeItems use a default-built
     * ItemsListRequest.
     */
    suspend fun listItems(request: ItemsListRequest = ItemsListRequest()): ItemsResponse
    suspend fun createItem(request: ItemUpsertRequest): ItemDto
    suspend fun updateItem(request: ItemUpdateRequest): ItemDto
    suspend fun deleteItem(request: IdRequest)
    suspend fun clearItems()
    suspend fun listFarms(): FarmsResponse
    /**
     * Both this call and renameFarm return a FarmsResponse rather than a single farm.
     */
    suspend fun createFarm(request: FarmCreateRequest): FarmsResponse
    suspend fun deleteGroup(request: DeleteGroupRequest)
    suspend fun renameFarm(request: RenameGroupRequest): FarmsResponse
    suspend fun editLatestGroups(request: EditGroupRequest)
    suspend fun listGroupMovements(request: GroupMovementsListRequest): GroupMovementsResponse
    suspend fun listNotes(request: NotesListRequest): NotesResponse
    suspend fun createNote(request: NoteUpsertRequest): NoteDto
    suspend fun deleteByTag(request: RemoveItemsByTagRequest)
    fun observeItems(request: ItemsListRequest = ItemsListRequest()): Flow<ItemsRealtimeEvent>
    fun observeFarms(): Flow<FarmsRealtimeEvent>
    fun observeNotes(request: NotesListRequest): Flow<NotesRealtimeEvent>
}
