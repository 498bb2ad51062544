/*
 * Declares this module's only drawable and adds it to the map passed in by the collectors file, so
 * lookup by name and direct property access give the same lazy instance.
 */
package lanneren.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Joined with the item path, this gives
 * "composeResources/lanneren.composeapp.generated.resources/drawable/compose-multiplatform.xml".
 */
private const val MD: String = "composeResources/lanneren.composeapp.generated.resources/"

@OptIn(InternalResourceApi::class)
public val Res.drawable.compose_multiplatform: DrawableResource by lazy {
      DrawableResource(
  "drawable:compose_multiplatform",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
    )
)
}

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // The map key leaves out the "drawable:" prefix used in the resource id.
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
}
