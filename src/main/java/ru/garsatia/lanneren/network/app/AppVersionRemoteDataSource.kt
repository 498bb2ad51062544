/*
 * Abstracts fetching the latest version record for a given platform string.
 */
package ru.garsatia.lanneren.network.app

interface AppVersionRemoteDataSource {
    suspend fun getLatest(platform: String): AppVersionDto
}
