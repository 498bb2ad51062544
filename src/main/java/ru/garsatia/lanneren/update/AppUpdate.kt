package ru.garsatia.lanneren.update

/** An available, newer app version to offer the user. */
data class AppUpdate(
    val versionName: String,
    val versionCode: Long,
    val downloadUrl: String,
    val releaseNotes: String?,
)
