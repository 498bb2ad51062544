/*
 * Builds lookup maps from short resource names to Compose resource objects, one per resource kind,
 * each computed once on first access through a lazy delegate. Each Res getter returns its map. The
 * drawable and string maps are filled by the collector functions. The array, plural and font maps
 * are never filled and stay empty.
 */
package ru.garsatia.lanneren.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
private val allDrawableResources by lazy {
    val map = mutableMapOf<String, DrawableResource>()
    _collectCommonMainDrawable0Resources(map)
    map
}
internal fun Res.getAllDrawableResources(): Map<String, DrawableResource> = allDrawableResources

@OptIn(InternalResourceApi::class)
private val allStringResources by lazy {
    val map = mutableMapOf<String, StringResource>()
    // Both string collectors write into one map, so a key added by the second call replaces the
    // same key from the first.
    _collectCommonMainString0Resources(map)
    _collectCommonMainString1Resources(map)
    map
}
internal fun Res.getAllStringResources(): Map<String, StringResource> = allStringResources

private val allStringArrayResources by lazy {
    val map = mutableMapOf<String, StringArrayResource>()
    map
}
internal fun Res.getAllStringArrayResources(): Map<String, StringArrayResource> = allStringArrayResources

private val allPluralStringResources by lazy {
    val map = mutableMapOf<String, PluralStringResource>()
    map
}
internal fun Res.getAllPluralStringResources(): Map<String, PluralStringResource> = allPluralStringResources

private val allFontResources by lazy {
    val map = mutableMapOf<String, FontResource>()
    map
}
internal fun Res.getAllFontResources(): Map<String, FontResource> = allFontResources
