/*
 * Joins relative resource paths for this module to one fixed composeResources prefix, either to
 * read bytes or to build a URI. The opt-in at file level allows both library calls.
 */
@file:OptIn(InternalResourceApi::class)

package lanneren.feature.weighing.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

/**
 * None of the nested objects declares members in this file.
 */
public object Res {

  public object drawable

  public object font

  public object string

  public object array

  public object plurals

  /**
   * The prefix and path are joined as they are: "a.png" reads
   * "composeResources/lanneren.feature.weighing.generated.resources/a.png".
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/lanneren.feature.weighing.generated.resources/" + path)

  /**
   * Resolves against the same prefix as readBytes, so one path means the same entry in both. This
   * function does not suspend.
   */
  public fun getUri(path: String): String =
      getResourceUri("composeResources/lanneren.feature.weighing.generated.resources/" + path)
}
