/*
 * Sets up the app's root screen inside MaterialTheme. It reads the top display cutout in pixels.
 * Each time that value changes, it logs the build type and page URL and publishes the cutout
 * height to the shared WebViewViewModel as top padding. The web page is then shown in a full-size,
 * horizontally centred column.
 */
package com.dravevel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.model.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A Compose view for the Android App.
 */
@Composable
fun App(
    modifier: Modifier = Modifier,
) {
    MaterialTheme {
        // LocalDensity converts the inset to pixels, and the keyed effect re-runs whenever this
        // value changes.
        val cutoutTop = WindowInsets.displayCutout.getTop(LocalDensity.current)
        LaunchedEffect(cutoutTop) {
            // Runs in its own scope on the main dispatcher, not as a child of the effect
            CoroutineScope(Dispatchers.Main).launch {
                Logger.i("App", "Initialize ${if (BuildingConfig.debug) "Debug" else "Release"} App...")
                Logger.i("App", "Loading Page => ${BuildingConfig.APP_PAGE_URL}")
                // The stored padding is the cutout plus 3, so a cutout of 80 px gives 83.
                WebViewViewModel.data.topPadding.value = cutoutTop.plus(3)
            }
        }

        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The caller's modifier is applied to the column that wraps the web view.
            WebViewScreen(BuildingConfig.APP_PAGE_URL)
        }
    }
}
