/*
 * Asks the remote source for the latest version of the running platform and returns an AppUpdate
 * only when the reply is for the same platform, has a non-blank download URL and isNewerVersion
 * reports it newer. In every other case, including a failed fetch, it returns null.
 */
package ru.garsatia.lanneren.update

import java.util.concurrent.CancellationException
import ru.garsatia.lanneren.network.app.AppBuildInfo
import ru.garsatia.lanneren.network.app.AppVersionRemoteDataSource

/**
 * Asks the server whether the running build is outdated.
 *
 * Best-effort: any failure while fetching the latest version yields `null`
 * (no banner).
 */
class AppUpdateChecker(
    private val remote: AppVersionRemoteDataSource,
    private val current: AppBuildInfo,
) {
    suspend fun check(): AppUpdate? {
        val latest = try {
            remote.getLatest(current.platform.wireName)
        } catch (cause: CancellationException) {
            // Cancellation is passed on so the caller's coroutine still stops, instead of being
            // turned into null.
            throw cause
        } catch (@Suppress("TooGenericExceptionCaught") _: Throwable) {
            return null
        }
        // A reply for another platform or without a download link is discarded even if its version
        // is higher.
        val relevant = latest.platform == current.platform.wireName && latest.downloadUrl.isNotBlank()
        return if (!relevant || !isNewerVersion(current, latest)) null
        else AppUpdate(
            versionName = latest.versionName,
            versionCode = latest.versionCode,
            downloadUrl = latest.downloadUrl,
            releaseNotes = latest.releaseNotes,
        )
    }
}
