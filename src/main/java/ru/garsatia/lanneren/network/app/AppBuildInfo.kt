/*
 * Holds the running build's platform, display version name and numeric version code.
 */
package ru.garsatia.lanneren.network.app

data class AppBuildInfo(
    val platform: AppPlatform,
    val versionName: String,
    val versionCode: Long,
)
