/*
 * Gives Res five read-only, String-keyed tables, one per resource kind. Each is backed by a
 * LinkedHashMap that is created lazily and keeps insertion order. Nothing here fills them, so as
 * shown every table is empty and any lookup returns null.
 */
package lanneren.feature.weighing.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The map is built on first read through lazy, and that same instance is returned afterwards.
 * Exposing it as Map prevents inserts through this declared type.
 */
private val drawableResourceMap: Map<String, DrawableResource> by lazy { LinkedHashMap<String, DrawableResource>() }

private val stringResourceMap: Map<String, StringResource> by lazy { LinkedHashMap<String, StringResource>() }

private val stringArrayResourceMap: Map<String, StringArrayResource> by lazy { LinkedHashMap<String, StringArrayResource>() }

private val pluralStringResourceMap: Map<String, PluralStringResource> by lazy { LinkedHashMap<String, PluralStringResource>() }

private val fontResourceMap: Map<String, FontResource> by lazy { LinkedHashMap<String, FontResource>() }

/**
 * Each getter returns the shared backing map, not a copy.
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
