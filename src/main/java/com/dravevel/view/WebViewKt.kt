/*
 * Hosts an AppWebView inside Compose. The factory builds the view, publishes it through
 * AppWebView.webView so that other code such as WebViewRouter can reach it, and then passes the
 * URL to its init.
 */
@file:JvmName("WebViewKt")

package com.dravevel.view

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.dravevel.compatibility.Logger
import com.dravevel.view.webview.AppWebView

@Composable
fun ComposeWebView(
    params: WebViewParams,
    modifier: Modifier = Modifier
) {
    // remember keeps the first URL seen. A later params with a different url does not reach the
    // view, and the factory runs only once anyway.
    val url: String =
        remember { params.url }
    AndroidView(
        factory = { context ->
            createWebView(context, url)
        },
        modifier = modifier,
    )
}

private fun createWebView(context: Context, url: String): AppWebView {
    val webView = AppWebView(context)

    Logger.i("WebView", "init webview")
    AppWebView.webView = webView

    webView.init(url)
    return webView
}
