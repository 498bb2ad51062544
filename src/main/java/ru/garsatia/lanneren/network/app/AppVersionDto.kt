/*
 * Serializable record of a platform's latest release; releaseNotes becomes null when the field is
 * absent.
 */
package ru.garsatia.lanneren.network.app

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionDto(
    val platform: String,
    val versionName: String,
    val versionCode: Long,
    val downloadUrl: String,
    val releaseNotes: String? = null,
)
