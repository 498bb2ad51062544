/*
 * Declares one lazily created DrawableResource per SVG icon and a collector that registers them by
 * name. Each resource id carries a "drawable:" prefix that the collector keys leave out, so the
 * key "ic_cow" maps to the resource with id "drawable:ic_cow".
 */
package ru.garsatia.lanneren.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Root prefix joined to each item path, giving
 * composeResources/ru.garsatia.lanneren.resources/drawable/ic_cow.svg for the cow icon. It is the
 * same root that Res uses.
 */
private const val MD: String = "composeResources/ru.garsatia.lanneren.resources/"

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_cow: org.jetbrains.compose.resources.DrawableResource by 
      lazy { org.jetbrains.compose.resources.DrawableResource("drawable:ic_cow",
      setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ic_cow.svg", -1, -1),
    )
      ) }
      

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_goat: org.jetbrains.compose.resources.DrawableResource by 
      lazy { org.jetbrains.compose.resources.DrawableResource("drawable:ic_goat",
      setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ic_goat.svg", -1, -1),
    )
      ) }
      

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_pig: org.jetbrains.compose.resources.DrawableResource by 
      lazy { org.jetbrains.compose.resources.DrawableResource("drawable:ic_pig",
      setOf(
        org.jetbrains.compose.resources.ResourceItem(emptySet(), "${MD}drawable/ic_pig.svg", -1, -1),
    )
      ) }
      

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("ic_cow", Res.drawable.ic_cow)
  map.put("ic_goat", Res.drawable.ic_goat)
  map.put("ic_pig", Res.drawable.ic_pig)
}
