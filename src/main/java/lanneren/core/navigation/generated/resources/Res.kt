/*
 * Acts as the namespace for this module's resources: empty nested category objects, plus helpers
 * that add this module's fixed prefix to every path.
 */
package lanneren.core.navigation.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(InternalResourceApi::class)
public object Res {
  private const val MD: String = "composeResources/lanneren.core.navigation.generated.resources/"

  public object drawable

  public object string

  public object array

  public object plurals

  public object font

  /**
   * Concatenates without a separator, so "drawable/x.xml" becomes
   * "composeResources/lanneren.core.navigation.generated.resources/drawable/x.xml".
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("$MD$path")

  public
      fun getUri(path: String): String = getResourceUri("$MD$path")
}
