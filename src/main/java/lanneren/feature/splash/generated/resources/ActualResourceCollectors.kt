/*
 * Publishes five String-keyed resource tables on Res, one per resource kind. Each table is a
 * LinkedHashMap built lazily on first use, so it keeps insertion order. No code here adds entries,
 * so as shown each table stays empty and lookups yield null.
 */
package lanneren.feature.splash.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Created once by the lazy delegate on first access, and the same instance is reused after that.
 * The declared Map type offers no mutating methods to callers.
 */
private val drawableResourceMap: Map<String, DrawableResource> by lazy { LinkedHashMap<String, DrawableResource>() }

private val stringResourceMap: Map<String, StringResource> by lazy { LinkedHashMap<String, StringResource>() }

private val stringArrayResourceMap: Map<String, StringArrayResource> by lazy { LinkedHashMap<String, StringArrayResource>() }

private val pluralStringResourceMap: Map<String, PluralStringResource> by lazy { LinkedHashMap<String, PluralStringResource>() }

private val fontResourceMap: Map<String, FontResource> by lazy { LinkedHashMap<String, FontResource>() }

/**
 * Each getter hands out the backing map directly rather than a copy.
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
