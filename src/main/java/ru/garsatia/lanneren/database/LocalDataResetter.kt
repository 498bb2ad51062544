/*
 * Contract for clearing locally held data; callers need a coroutine.
 */
package ru.garsatia.lanneren.database

interface LocalDataResetter {
    suspend fun clearLocalData()
}
