/*
 * Maps relative resource paths for this module onto a single composeResources prefix, for reading
 * bytes or getting a URI. The file-level opt-in permits both library calls.
 */
@file:OptIn(InternalResourceApi::class)

package lanneren.feature.splash.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

/**
 * The nested kind objects carry no members here.
 */
public object Res {

  public object drawable

  public object font

  public object string

  public object array

  public object plurals

  /**
   * The path is appended to this module's prefix as given: "a.png" resolves to
   * "composeResources/lanneren.feature.splash.generated.resources/a.png".
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/lanneren.feature.splash.generated.resources/" + path)

  /**
   * Shares the prefix with readBytes, so a path resolves to the same entry in both. This function
   * does not suspend.
   */
  public fun getUri(path: String): String =
      getResourceUri("composeResources/lanneren.feature.splash.generated.resources/" + path)
}
