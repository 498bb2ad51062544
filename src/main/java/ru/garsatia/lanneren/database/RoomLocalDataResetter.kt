/*
 * Clears local data by deleting every row from the weighings, notes, groups and sync operations
 * tables inside one inTransaction block.
 */
package ru.garsatia.lanneren.database

class RoomLocalDataResetter(private val database: LannerenDatabase) : LocalDataResetter {
    override suspend fun clearLocalData() {
        database.inTransaction {
            database.weighings().deleteAll()
            database.notes().deleteAll()
            database.groups().deleteAll()
            database.syncOperations().deleteAll()
        }
    }
}
