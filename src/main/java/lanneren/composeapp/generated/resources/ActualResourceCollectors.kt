/*
 * Keeps one lookup table per resource category for this module's Res object, mapping a short
 * resource name to its handle, and creates each table only on first read. Only the drawable table
 * gets entries, through the collector call; the string, array, plural and font tables stay empty.
 * The Res getters return these same instances, typed as read-only maps.
 */
package lanneren.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
private val drawableResourceMap: MutableMap<String, DrawableResource> by lazy {
  // The collector runs once, inside the lazy block, so the first read of allDrawableResources also
  // creates the drawable's own lazy handle.
  mutableMapOf<String, DrawableResource>().apply {
    _collectCommonMainDrawable0Resources(this)
}
}

private val stringResourceMap: MutableMap<String, StringResource> by lazy { mutableMapOf<String, StringResource>() }

private val stringArrayResourceMap: MutableMap<String, StringArrayResource> by lazy { mutableMapOf<String, StringArrayResource>() }

private val pluralStringResourceMap: MutableMap<String, PluralStringResource> by lazy { mutableMapOf<String, PluralStringResource>() }

private val fontResourceMap: MutableMap<String, FontResource> by lazy { mutableMapOf<String, FontResource>() }

/**
 * Returns the backing mutable map itself, not a copy.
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
