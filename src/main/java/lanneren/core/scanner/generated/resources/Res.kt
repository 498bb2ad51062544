package lanneren.core.scanner.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  /**
   * The path is relative and appended as given: "drawable/a.png" reads
   * "composeResources/lanneren.core.scanner.generated.resources/drawable/a.png". A leading slash
   * would yield a double slash.
   */
  @OptIn(ExperimentalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/lanneren.core.scanner.generated.resources/" + path)
  public fun getUri(path: String): String =
      getResourceUri("composeResources/lanneren.core.scanner.generated.resources/" + path)

  public object array

  public object drawable

  public object font

  public object plurals

  public object string
}
