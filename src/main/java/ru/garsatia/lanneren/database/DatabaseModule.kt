/*
 * Registers the Koin singletons for local storage: one LannerenDatabase is shared by the resetter
 * and the legacy importer, which also reads AppDataStore, and the migration coordinator wraps that
 * importer.
 */
package ru.garsatia.lanneren.database

import androidx.room.immediateTransaction
import androidx.room.useWriterConnection
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.garsatia.lanneren.datastore.AppDataStore

val databaseModule: Module =
    module {
        // Every dependent receives this same database instance.
        single<LannerenDatabase> { createLannerenDatabase() }
        single<LocalDataResetter> { RoomLocalDataResetter(get<LannerenDatabase>()) }
        single { LegacyDataStoreImporter(get<LannerenDatabase>(), get<AppDataStore>()) }
        single { RoomMigrationCoordinator(get<LegacyDataStoreImporter>()) }
    }

// Runs the block inside an immediate transaction on the writer connection.
suspend fun <R> LannerenDatabase.inTransaction(block: suspend () -> R): R = useWriterConnection { transactor -> transactor.immediateTransaction { block() } }
