/*
 * Builds a Preferences DataStore backed by a file in the app's files directory, taking the Android
 * Context from Koin's root scope.
 */
package ru.garsatia.lanneren.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import okio.Path.Companion.toPath
import org.koin.mp.KoinPlatform

fun createPreferencesDataStore(fileName: String): DataStore<Preferences> {
    // A Context must already be registered in Koin, otherwise this lookup throws.
    val context = KoinPlatform.getKoin().scopeRegistry.rootScope.get<Context>()

    return PreferenceDataStoreFactory.createWithPath(
        produceFile = {
            (context.filesDir.resolve(fileName)).absolutePath.toPath()
        }
    )
}
