/*
 * Routes navigation and load errors of the app WebView. Non-web links go to other apps through
 * intents, and a failed load of the main page URL opens NetworkErrorActivity. The first finished
 * page restores the image loading and hardware rendering that AppWebView.init turned off. One
 * shared instance is exposed through the companion.
 */
package com.dravevel.view.webview

import android.content.Intent
import android.net.http.SslError
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.activity.NetworkErrorActivity
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.kit.ContextKit

class AppWebViewClient private constructor() : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        view.settings.loadsImagesAutomatically = true
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only an error on exactly the main page URL opens the error screen; failed subresources
        // and other pages are ignored.
        if (request.url.toString() == BuildingConfig.APP_PAGE_URL) {
            Log.e("NetworkErrorActivity", error.description.toString())
            view.context.run {
                startActivity(Intent(this, NetworkErrorActivity::class.java))
            }
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        handler.cancel() // 证书校验失败时不继续加载
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val data = request.url
        val url = request.url?.toString() ?: ""
        // Web schemes stay in this WebView; anything else returns true, so the WebView does not
        // try to load it itself.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url)
            return false
        }
        runCatching {
            // wvjbscheme: URLs are swallowed without an intent; other schemes open via
            // ACTION_VIEW, and a failure such as having no matching app shows a toast instead.
            if (!url.startsWith("wvjbscheme:")) {
                MainActivity.context.startActivity(Intent(Intent.ACTION_VIEW, data))
            }
        }.onFailure {
            ContextKit.showToast(MainActivity.context, R.string.tips_app_start_failed)
        }
        return true
    }

    companion object {
        val client: AppWebViewClient = AppWebViewClient()
    }
}
