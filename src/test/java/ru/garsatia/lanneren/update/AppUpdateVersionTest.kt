/*
 * Pins the rules of isNewerVersion. When both version codes are positive the codes alone decide,
 * whatever the names say. When a code is zero the dotted names are compared part by part as
 * numbers.
 */
package ru.garsatia.lanneren.update

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.garsatia.lanneren.network.app.AppBuildInfo
import ru.garsatia.lanneren.network.app.AppPlatform
import ru.garsatia.lanneren.network.app.AppVersionDto

class AppUpdateVersionTest {
    private val current = AppBuildInfo(AppPlatform.Android, "1.0.4", 5L)
    private fun latest(name: String, code: Long) = AppVersionDto("android", name, code, "https://example.test/app.apk")

    @Test
    fun versionCodeDecidesWhenBothArePositive() {
        assertTrue(isNewerVersion(current, latest("1.0.4", 6)))
        // Code 5 equals the current 5, so 9.9.9 is not newer despite its name.
        assertFalse(isNewerVersion(current, latest("9.9.9", 5)))
    }

    @Test
    fun withoutCodesDottedNamesCompareNumerically() {
        val noCode = current.copy(versionCode = 0)
        // Compared as numbers, 10 is greater than 4 in the third part, so 1.0.10 is newer than
        // 1.0.4.
        assertTrue(isNewerVersion(noCode, latest("1.0.10", 0)))
        // A pre-release suffix on the same numbers does not count as newer, and neither does the
        // shorter 1.0.
        assertFalse(isNewerVersion(noCode, latest("1.0.4-rc.2", 0)))
        assertFalse(isNewerVersion(noCode, latest("1.0", 0)))
    }
}
