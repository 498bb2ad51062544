/*
 * Builds the Android build info from constants: version name 1.0.4, code 5.
 */
package ru.garsatia.lanneren.network.app

fun currentAppBuildInfo(): AppBuildInfo =
    AppBuildInfo(
        platform = AppPlatform.Android,
        versionName = "1.0.4",
        versionCode = 5L,
    )
