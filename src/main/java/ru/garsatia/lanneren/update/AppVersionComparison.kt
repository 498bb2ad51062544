@file:JvmName("AppUpdateKt")

package ru.garsatia.lanneren.update

import ru.garsatia.lanneren.network.app.AppBuildInfo
import ru.garsatia.lanneren.network.app.AppVersionDto

/**
 * Whether [latest] should be treated as an update for [current].
 *
 * Compares numeric [AppVersionDto.versionCode] when both sides report a
 * positive one; otherwise falls back to a dotted `versionName` comparison
 * (e.g. "0.1.0" vs "1.2.3"). A missing/blank or non-numeric segment compares
 * as `0`, so it can never make a version look *newer* by itself.
 */
fun isNewerVersion(current: AppBuildInfo, latest: AppVersionDto): Boolean {
    // versionCode wins when both are positive: current 12 and latest 12 give false even if the
    // names differ.
    if (current.versionCode > 0 && latest.versionCode > 0) {
        return latest.versionCode > current.versionCode
    }
    return compareVersionNames(latest.versionName, current.versionName) > 0
}

private fun compareVersionNames(left: String, right: String): Int {
    val l = normalizedVersionParts(left)
    val r = normalizedVersionParts(right)
    val size = maxOf(l.size, r.size)
    for (i in 0 until size) {
        // Missing segments count as 0, so "1.2" equals "1.2.0" and "1.2.1" beats "1.2".
        val lv = l.getOrElse(i) { 0L }
        val rv = r.getOrElse(i) { 0L }
        // Numeric comparison: "1.10" is newer than "1.9".
        if (lv != rv) return lv.compareTo(rv)
    }
    return 0
}

// "1.2.3-rc.1" -> [1, 2, 3]; a non-numeric segment is parsed from its leading digits.
private fun normalizedVersionParts(version: String): List<Long> =
    version.substringBefore('-').split('.').map { part ->
        part.takeWhile { it.isDigit() }.toLongOrNull() ?: 0L
    }
