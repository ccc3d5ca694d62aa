/*
 * Reads the current URL and title from the shared AppWebView (empty strings when null) and
 * forwards back navigation to it.
 */
package com.dravevel.view

import com.dravevel.view.webview.AppWebView

object WebViewRouter {

    val url: String
        get() = AppWebView.webView.url ?: ""

    val pageTitle: String
        get() = AppWebView.webView.title ?: ""


    fun back() {
        AppWebView.webView.doBack()
    }
}
