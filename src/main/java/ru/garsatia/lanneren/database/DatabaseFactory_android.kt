/*
 * Builds the Room database named lanneren.db with no extra options, using the Context registered
 * in Koin's root scope.
 */
package ru.garsatia.lanneren.database

import android.content.Context
import androidx.room.Room
import org.koin.mp.KoinPlatform

/** Открывает базу приложения в файле lanneren.db. */
fun createLannerenDatabase(): LannerenDatabase {
    // Context must already be in Koin's root scope, or this call throws.
    val context = KoinPlatform.getKoin().scopeRegistry.rootScope.get<Context>()
    return Room.databaseBuilder(context, LannerenDatabase::class.java, "lanneren.db")
        .build()
}
