/*
 * Exposes five per-kind resource lookup tables on Res, each a lazily created, insertion-ordered
 * map keyed by String. Nothing here inserts entries, so as shown every table is empty and any
 * lookup by key returns null.
 */
package lanneren.feature.profile.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The lazy delegate creates the map on first read and returns that one instance afterwards. Typing
 * it as a read-only Map keeps callers from adding entries through this type.
 */
private val drawableResourceMap: Map<String, DrawableResource> by lazy { LinkedHashMap<String, DrawableResource>() }

private val stringResourceMap: Map<String, StringResource> by lazy { LinkedHashMap<String, StringResource>() }

private val stringArrayResourceMap: Map<String, StringArrayResource> by lazy { LinkedHashMap<String, StringArrayResource>() }

private val pluralStringResourceMap: Map<String, PluralStringResource> by lazy { LinkedHashMap<String, PluralStringResource>() }

private val fontResourceMap: Map<String, FontResource> by lazy { LinkedHashMap<String, FontResource>() }

/**
 * Each getter returns the shared backing map itself, not a copy.
 */
public val Res.allDrawableResources: Map<String, DrawableResource>
  get() = drawableResourceMap

public val Res.allStringResources: Map<String, StringResource>
  get() = stringResourceMap

public val Res.allStringArrayResources: Map<String, StringArrayResource>
  get() = stringArrayResourceMap

public val Res.allPluralStringResources: Map<String, PluralStringResource>
  get() = pluralStringResourceMap

public val Res.allFontResources: Map<String, FontResource>
  get() = fontResourceMap
