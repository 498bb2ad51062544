/*
 * Applies the profile language to the composed content: the JVM default locale is switched, and a
 * copy of the current Configuration carrying that locale replaces LocalConfiguration for the
 * children.
 */
package ru.garsatia.lanneren

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import java.util.Locale

/** The device language at first use, restored when the profile choice goes back to "system". */
private var systemLocale: Locale? = null

/**
 * Makes the compose resources inside [content] follow the language chosen in the profile. A null
 * tag keeps the device language. Compose resources read the default locale, so it is set here; the
 * new configuration makes every string reader load again, while the screens and back stack stay.
 */
@Composable
fun AppLocaleProvider(languageTag: String?, content: @Composable () -> Unit) {
    // Read only on the first call; afterwards the default may already hold a profile language, so
    // the saved device locale is reused.
    val deviceLocale = systemLocale ?: Locale.getDefault().also { systemLocale = it }
    val locale = languageTag?.let { Locale.forLanguageTag(it) } ?: deviceLocale
    Locale.setDefault(locale)
    val configuration = Configuration(LocalConfiguration.current).apply { setLocale(locale) }
    CompositionLocalProvider(LocalConfiguration provides configuration, content = content)
}
