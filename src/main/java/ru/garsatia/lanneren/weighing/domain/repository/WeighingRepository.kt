/*
 * Defines the data contract for weighings, groups, notes and sync. Methods returning Flow push
 * live values as they change, while suspend methods do one-shot writes, lookups and syncing.
 * Weighings are addressed by id, notes and group movements by tag number, and groups by name. Both
 * sync entry points return a HerdSyncResult.
 */
package ru.garsatia.lanneren.weighing.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.entity.GroupDeletionSummary
import ru.garsatia.lanneren.weighing.domain.entity.GroupEntity
import ru.garsatia.lanneren.weighing.domain.entity.GroupMovementEntity
import ru.garsatia.lanneren.weighing.domain.entity.HerdSyncResult
import ru.garsatia.lanneren.weighing.domain.entity.RealtimeConnectionStateEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

interface WeighingRepository {
    fun observeWeighings(): Flow<List<WeighingEntity>>
    fun observeGroups(): Flow<List<GroupEntity>>
    fun observeRealtimeConnectionState(): Flow<RealtimeConnectionStateEntity>

    /** Syncs all pending data and returns the combined result. */
    suspend fun syncPendingData(): HerdSyncResult
    suspend fun refresh()

    /**
     * Takes every WeighingEntity field except hasNotes and isSynced, so the caller must supply the
     * id, the timestamp and the weight gain itself.
     */
    suspend fun addWeighing(
        id: String,
        tagNumber: String,
        weightKg: Double,
        animalType: AnimalType,
        group: String,
        weighedAt: Long,
        diffKg: Double?,
    )

    suspend fun addNote(tagNumber: String, text: String): AnimalNoteEntity

    /** Returns the group movements of the animal. */
    suspend fun getGroupMovements(tagNumber: String): List<GroupMovementEntity>
    /**
     * Only a new group is passed, so no other field of a weighing can be set through this call.
     */
    suspend fun updateWeighing(id: String, group: String)
    suspend fun deleteWeighing(id: String)
    suspend fun clearAll()

    suspend fun createGroup(name: String)
    suspend fun renameGroup(oldName: String, newName: String)
    suspend fun deleteGroup(name: String, withContent: Boolean)
    /**
     * The count is filtered by both group name and animal type, and it is returned as a Long.
     */
    suspend fun getGroupWeighingsCount(group: String, animalType: AnimalType): Long
    suspend fun getGroupDeletionSummary(name: String): GroupDeletionSummary
    /**
     * Deletes animals by a list of tag numbers in one call, unlike deleteWeighing, which takes a
     * single weighing id.
     */
    suspend fun deleteAnimalsByTag(tagNumbers: List<String>)

    /** Emits on realtime update events. */
    fun observeRealtime(): Flow<Unit>

    /** Pushes the pending outbox. Returns sync result. */
    suspend fun syncPendingOutbox(): HerdSyncResult

    fun observeNotes(tagNumber: String): Flow<List<AnimalNoteEntity>>
}
