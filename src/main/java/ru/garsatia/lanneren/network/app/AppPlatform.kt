/*
 * Lists the app platforms, each paired with a lowercase wireName string.
 */
package ru.garsatia.lanneren.network.app

enum class AppPlatform(val wireName: String) {
    Android("android"),
    Ios("ios"),
}
