/*
 * Declares the Room database over five entity tables at schema version 1, with schema export on.
 * It exposes one DAO accessor per table, and instances are built through
 * LannerenDatabaseConstructor.
 */
package ru.garsatia.lanneren.database

import androidx.room.ConstructedBy
import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        WeighingRecord::class,
        AnimalNoteRecord::class,
        GroupRecord::class,
        SyncOperationRecord::class,
        AppMetadataRecord::class
    ],
    version = 1,
    exportSchema = true
)
@ConstructedBy(LannerenDatabaseConstructor::class)
abstract class LannerenDatabase : RoomDatabase() {
    abstract fun weighings(): WeighingDao
    abstract fun notes(): AnimalNoteDao
    abstract fun groups(): GroupDao
    abstract fun syncOperations(): SyncOperationDao
    abstract fun metadata(): AppMetadataDao
}
