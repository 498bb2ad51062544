/*
 * Reads one string in several languages through Compose Multiplatform resources with an explicit
 * ResourceEnvironment, so the device locale plays no part. A language with its own translation
 * gets it, de has none and gets the default Russian text, and format arguments are filled in.
 */
package ru.garsatia.lanneren.resources

import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.DensityQualifier
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceEnvironment
import org.jetbrains.compose.resources.ThemeQualifier
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringResourcesTest {
    private fun environment(language: String) =
        ResourceEnvironment(LanguageQualifier(language), RegionQualifier(""), ThemeQualifier.LIGHT, DensityQualifier.MDPI)

    @Test
    fun eachLanguageReadsItsOwnCvrLineAndOthersFallBackToRussian() = runBlocking {
        assertEquals("Активировать", getString(environment("ru"), Res.string.activation_button_activate))
        assertEquals("Activate", getString(environment("en"), Res.string.activation_button_activate))
        assertEquals("تفعيل", getString(environment("ar"), Res.string.activation_button_activate))
        assertEquals("Активировать", getString(environment("de"), Res.string.activation_button_activate))
        // The tag value string takes one argument, here A-7, giving "Tag: A-7".
        assertEquals("Tag: A-7", getString(environment("en"), Res.string.weighing_tag_value, "A-7"))
    }
}
