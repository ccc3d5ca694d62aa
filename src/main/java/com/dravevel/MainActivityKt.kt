package com.dravevel

import android.os.Build
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 添加修饰符
 */
@Composable
fun renderApp() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    // From Android P on, cutout handling is left to noCutoutPadding instead of inset padding.
    App(Modifier.noCutoutPadding())
} else {
    // Below Android P the content is padded by the display cutout insets
    App(Modifier.windowInsetsPadding(WindowInsets.displayCutout))
}
