/*
 * Keeps one lookup table per resource category for this module's Res object, each created lazily
 * on first read. The tables are private to this file and nothing here fills them, so each allX
 * getter gives an empty map. The getters return the same instances, seen as read-only maps.
 */
package lanneren.core.navigation.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Its lazy block calls no collector function, so no drawable names are registered.
 */
private val drawableResourceMap: MutableMap<String, DrawableResource> by lazy { mutableMapOf<String, DrawableResource>() }

private val stringResourceMap: MutableMap<String, StringResource> by lazy { mutableMapOf<String, StringResource>() }

private val stringArrayResourceMap: MutableMap<String, StringArrayResource> by lazy { mutableMapOf<String, StringArrayResource>() }

private val pluralStringResourceMap: MutableMap<String, PluralStringResource> by lazy { mutableMapOf<String, PluralStringResource>() }

private val fontResourceMap: MutableMap<String, FontResource> by lazy { mutableMapOf<String, FontResource>() }

/**
 * Returns the backing map itself, not a copy.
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
