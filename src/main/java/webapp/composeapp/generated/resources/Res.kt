// Stands for the accessor class that the Compose Multiplatform resources plugin generates for the module
// `composeApp` (no Gradle here): the icon font is the asset
// composeResources/webapp.composeapp.generated.resources/font/icon_font.ttf.
@file:OptIn(InternalResourceApi::class)

package webapp.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

object Res {
    object font
}

/**
 * Built once, on first use; the empty qualifier set makes the one file serve every configuration.
 */
val Res.font.icon_font: FontResource by lazy {
    FontResource(
        "font:icon_font",
        setOf(ResourceItem(setOf(), "composeResources/webapp.composeapp.generated.resources/font/icon_font.ttf", -1, -1)),
    )
}
