/*
 * Acts as the namespace for this module's resources: empty nested objects that extension
 * properties attach to, and two helpers that resolve a path under one fixed prefix.
 */
package lanneren.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(InternalResourceApi::class)
public object Res {
  private const val MD: String = "composeResources/lanneren.composeapp.generated.resources/"

  public object drawable

  public object string

  public object array

  public object plurals

  public object font

  /**
   * The path must be relative with no leading slash: "drawable/compose-multiplatform.xml" resolves
   * to
   * "composeResources/lanneren.composeapp.generated.resources/drawable/compose-multiplatform.xml".
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("$MD$path")

  public
      fun getUri(path: String): String = getResourceUri("$MD$path")
}
