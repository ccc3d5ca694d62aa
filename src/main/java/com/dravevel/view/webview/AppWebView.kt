/*
 * Hosts the app's web page in a WebView subclass and handles back presses for it. init configures
 * settings, attaches the shared AppWebViewClient and AppWebChromeClient singletons, exposes an
 * AndroidJsHandler to page scripts, and then loads the page. AppWebViewClient.onPageFinished later
 * turns image loading and hardware layers back on. doBack always acts on the instance stored in
 * the companion webView, so that field must be assigned before the first back press.
 */
package com.dravevel.view.webview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.inject.AndroidJsHandler
import com.dravevel.kit.ContextKit
import com.dravevel.kit.showToast

class AppWebView : WebView {
    companion object {
        /**
         * Shared instance read by doBack; reading it before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var webView: AppWebView
    }

    /**
     * Time of the last back press that showed the exit tip; starting at -1 puts the first press
     * outside the 1500 ms window.
     */
    private var lastBackTime: Long = -1
    /**
     * Asks the page's own window.router to go back when it exists, otherwise the browser history.
     */
    private val backEval = "(window.router || window.history).back()"

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Navigates back inside the page, or on the root route asks for a second press within 1500 ms
     * to exit; calls from other threads are reposted to the UI thread and run this method again
     * there.
     */
    fun doBack() {
        if (ContextKit.isMainThread()) {
            if (BuildingConfig.debug) {
                Log.i("WebViewActivity", "onBack")
            }
            val currentUrl = webView.url?.replace(BuildingConfig.APP_PAGE_URL, "") ?: ""
            // With the page URL stripped off, an empty string, "/" (length below 2) or
            // "/?pageCode=..." counts as root, while "/detail" does not and goes to the page's
            // back handler when the WebView has history.
            val isRootRoute = currentUrl.length < 2 || currentUrl.startsWith("/?pageCode=")
            if (!webView.canGoBack() || isRootRoute) {
                // A press at t=1000 records the time and shows the tip; a later press at t=2200
                // (1200 ms later) exits, while one at t=2600 would show the tip again.
                if (System.currentTimeMillis() - lastBackTime < 1500) {
                    MainActivity.context.let { context ->
                        Log.e("AppWebView", "on browsers back")
                        // Relaunches MainActivity with an exit extra; CLEAR_TOP with SINGLE_TOP
                        // reuses the existing instance, and the current activity is then finished.
                        Intent(context, MainActivity::class.java).apply {
                            putExtra("exit", true)
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }.also {
                            context.startActivity(it)
                        }.also {
                            context.finish()
                        }
                    }
                } else {
                    lastBackTime = System.currentTimeMillis()
                    R.string.tips_exit_confirm.showToast()
                }
            } else {
                webView.evaluateJavascript(backEval, null)
            }
        } else {
            MainActivity.context.runOnUiThread { doBack() }
        }
    }

    fun init(url: String) {
        Logger.i("Browser", "Initialization start")
        // Starts with software rendering; AppWebViewClient.onPageFinished switches to hardware
        // once a page has loaded.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        loadUrl("about:blank")
        Logger.i("Browser", "loading blank page...")
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        settings.apply {
            //禁止缩放
            setSupportZoom(false)
            //禁止访问文件
            allowFileAccess = false
            //启用JavaScript
            javaScriptEnabled = true
            //DOM对象的存储
            domStorageEnabled = true
            //不显示缩放控件
            displayZoomControls = false
            //此选项决定是否支持视图窗口的宽视图宽度
            useWideViewPort = true
            //此选项决定是否使用概览模式下载页面，则WebView 内缩小包含屏幕比视图加载页面。页面也可用其它方法更改包括一个视图元以设置一个缩放级别，或者与一起 useWideViewPort 启用。
            loadWithOverviewMode = true
            //加载时先不自动加载图片，页面加载完成后再开启
            @Suppress("DEPRECATION") loadsImagesAutomatically = false
            mediaPlaybackRequiresUserGesture = false
            safeBrowsingEnabled = false
            if (BuildingConfig.debug) {
                //当本地文件请求其他域的内容时通过允许联网
                allowUniversalAccessFromFileURLs = true
                blockNetworkImage = false
                //允许该Activity同时使用http和https(访问不安全模式必须开启它)
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                // A failure of this reflective call is caught and only logged, so initialization
                // continues.
                try {
                    //允许跨域读取读取文件
                    this.javaClass.getMethod("setAllowUniversalAccessFromFileURLs", Boolean::class.javaPrimitiveType).invoke(this, true)
                } catch (e: Throwable) {
                    Log.e("Browser", "CORS disabled failed")
                }
            }
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        //网络监听
        webViewClient = AppWebViewClient.client
        webChromeClient = AppWebChromeClient.client
        //注入对象到H5中，注入后H5页面使用 window.xx.xxxxxx()拿到此方法。
        addJavascriptInterface(AndroidJsHandler(), BuildingConfig.APP_INJECT_NAME)
        // Settings, clients and the JavaScript interface are in place before this load, so the
        // first project page already sees them.
        loadUrl(url)
        Logger.i("Browser", "loading project page: $url")
        Logger.i("Browser", "Initialization completed")
    }
}
