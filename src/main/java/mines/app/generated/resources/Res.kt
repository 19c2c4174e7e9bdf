/*
 * Root object Res groups accessors under nested string, plurals, array, drawable and font objects,
 * which other files extend with properties. It also offers raw byte and URI lookup for paths
 * relative to this module's resource directory.
 */
package mines.app.generated.resources

import java.io.IOException
import java.net.URISyntaxException

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi

@OptIn(ExperimentalResourceApi::class)
object Res {
  @OptIn(InternalResourceApi::class)
  object string

  @OptIn(InternalResourceApi::class)
  object plurals

  @OptIn(InternalResourceApi::class)
  object array

  @OptIn(InternalResourceApi::class)
  object drawable

  @OptIn(InternalResourceApi::class)
  object font

  @OptIn(InternalResourceApi::class)
  suspend fun readBytes(path: String): ByteArray =
      org.jetbrains.compose.resources.readResourceBytes("composeResources/mines.app.generated.resources/$path")

  /**
   * The checked exceptions are declared for Java callers, and any IOException or
   * URISyntaxException raised by getResourceUri propagates unchanged.
   */
  @Throws(IOException::class, URISyntaxException::class)
  @OptIn(InternalResourceApi::class)
  fun getUri(path: String): String =
      org.jetbrains.compose.resources.getResourceUri("composeResources/mines.app.generated.resources/$path")
}
