/*
 * Exposes a lazily built name-to-resource map on Res for each resource kind. The drawable, string,
 * string-array and plural maps stay empty, while the font map is filled by
 * _collectCommonMainFont0Resources the first time it is read.
 */
package mines.app.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The map is typed as a read-only Map though a mutable one backs it, so callers cannot add entries
 * through this property.
 */
val Res.allDrawableResources: Map<String, DrawableResource> by lazy { mutableMapOf<String, DrawableResource>() }

val Res.allStringResources: Map<String, StringResource> by lazy { mutableMapOf<String, StringResource>() }

val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy { mutableMapOf<String, StringArrayResource>() }

val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy { mutableMapOf<String, PluralStringResource>() }

@OptIn(InternalResourceApi::class)
val Res.allFontResources: Map<String, FontResource> by lazy {
    mutableMapOf<String, FontResource>().apply {
        // Keys are bare names such as "economica_bold", not the "font:"-prefixed ids.
        _collectCommonMainFont0Resources(this)
    }
}
