/*
 * Registers one Preferences DataStore and an AppDataStore wrapping it as Koin singletons, since
 * DataStore allows only one active instance per file.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.dsl.module

val datastoreModule = module {

    single<DataStore<Preferences>> {
        createPreferencesDataStore(fileName = "lanneren.preferences_pb")
    }

    single {
        AppDataStore(get())
    }
}
