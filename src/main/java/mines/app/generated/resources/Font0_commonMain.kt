/*
 * Declares each font as a lazy extension property on Res.font, plus a collector that copies them
 * all into a caller's map. Each FontResource pairs a "font:"-prefixed id with one ResourceItem
 * whose path is built from MD. The item has an empty qualifier set and -1 for both numeric fields.
 * Because the collector reads every property, calling it initializes all five.
 */
@file:OptIn(InternalResourceApi::class)

package mines.app.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This is the same prefix that Res.readBytes and Res.getUri prepend, so item paths and raw lookups
 * resolve to the same files.
 */
private const val MD: String = "composeResources/mines.app.generated.resources/"

val Res.font.OFL: FontResource by lazy {
      FontResource("font:OFL", setOf(
        ResourceItem(setOf(), "${MD}font/OFL.txt", -1, -1),
      ))
    }

val Res.font.economica_bold: FontResource by lazy {
      FontResource("font:economica_bold", setOf(
        ResourceItem(setOf(), "${MD}font/economica_bold.ttf", -1, -1),
      ))
    }

val Res.font.economica_bold_italic: FontResource by lazy {
      FontResource("font:economica_bold_italic", setOf(
        ResourceItem(setOf(), "${MD}font/economica_bold_italic.ttf", -1, -1),
      ))
    }

val Res.font.economica_italic: FontResource by lazy {
      FontResource("font:economica_italic", setOf(
        ResourceItem(setOf(), "${MD}font/economica_italic.ttf", -1, -1),
      ))
    }

val Res.font.economica_regular: FontResource by lazy {
      FontResource("font:economica_regular", setOf(
        ResourceItem(setOf(), "${MD}font/economica_regular.ttf", -1, -1),
      ))
    }

@InternalResourceApi
fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  // put replaces the value on a duplicate key, so each key string must stay distinct or an earlier
  // font would be dropped.
  map.put("OFL", Res.font.OFL)
  map.put("economica_bold", Res.font.economica_bold)
  map.put("economica_bold_italic", Res.font.economica_bold_italic)
  map.put("economica_italic", Res.font.economica_italic)
  map.put("economica_regular", Res.font.economica_regular)
}
