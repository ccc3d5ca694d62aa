/*
 * Composes the web screen: a tab bar shown while the view model's showTabBar state is true,
 * followed by a web view for the given URL.
 */
package com.dravevel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.dravevel.model.WebViewViewModel
import com.dravevel.view.CommonView
import com.dravevel.view.ComposeWebView
import com.dravevel.view.WebViewParams

@Composable
fun WebViewScreen(url: String) {
    // Reading the state through collectAsState recomposes the screen whenever the flag changes.
    if (WebViewViewModel.data.showTabBar.collectAsState().value) CommonView.AppTabBar()
    // 渲染 webView
    ComposeWebView(WebViewParams(url), Modifier)
}
