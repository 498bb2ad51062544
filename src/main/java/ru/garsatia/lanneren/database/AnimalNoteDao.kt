/*
 * Room access to the animal_notes table. The two observe queries return Flows of notes sorted
 * newest first. The other methods are one-shot suspend reads, upserts and deletes.
 */
package ru.garsatia.lanneren.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface AnimalNoteDao {
    /**
     * COALESCE turns a null createdAt into 0, so undated notes sort after every note that has a
     * positive timestamp.
     */
    @Query("SELECT * FROM animal_notes ORDER BY COALESCE(createdAt, 0) DESC")
    fun observeAll(): Flow<List<AnimalNoteRecord>>

    @Query("SELECT * FROM animal_notes WHERE tagNumber = :tagNumber ORDER BY COALESCE(createdAt, 0) DESC")
    fun observeForAnimal(tagNumber: String): Flow<List<AnimalNoteRecord>>

    @Query("SELECT * FROM animal_notes WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): AnimalNoteRecord?

    @Query("SELECT * FROM animal_notes")
    suspend fun getAll(): List<AnimalNoteRecord>

    @Upsert
    suspend fun upsert(record: AnimalNoteRecord)

    @Upsert
    suspend fun upsertAll(records: List<AnimalNoteRecord>)

    @Query("DELETE FROM animal_notes WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM animal_notes")
    suspend fun deleteAll()
}
