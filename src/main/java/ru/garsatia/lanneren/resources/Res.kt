/*
 * Entry point for the generated resources. Its nested objects serve as receivers for extension
 * properties such as Res.drawable.ic_cow, and its functions resolve paths under one fixed root.
 */
package ru.garsatia.lanneren.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(InternalResourceApi::class)
internal object Res {
  object drawable
  object string
  object array
  object plurals
  object font

  /**
   * "drawable/ic_cow.svg" reads composeResources/ru.garsatia.lanneren.resources/drawable/ic_cow.svg.
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/ru.garsatia.lanneren.resources/" + path)

  /**
   * Uses the same root prefix as readBytes.
   */
  public fun getUri(path: String): String = getResourceUri("composeResources/ru.garsatia.lanneren.resources/" + path)
}
