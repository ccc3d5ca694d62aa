/*
 * Bridges page JavaScript to native handlers. callNative looks up injectFunc by name and returns
 * each result by calling window.nativeCallbacks[id] on the WebView's thread.
 */
package com.dravevel.inject

import android.webkit.JavascriptInterface
import com.dravevel.compatibility.Logger
import com.dravevel.kit.showToast
import com.dravevel.view.webview.AppWebView

class AndroidJsHandler {

    /**
     * Backslashes are escaped first, so the ones added for quotes and line breaks are not doubled.
     */
    private fun escapeJS(value: String): String {
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
    }

    /**
     * 定义供js调用的函数
     */
    @JavascriptInterface
    fun callNative(methodName: String, params: String?, callbackId: String?) {
        val p = params ?: ""
        val c = callbackId ?: ""
        try {
            // An unknown name runs nothing and sends no callback. The catch covers only exceptions
            // thrown before handle returns.
            injectFunc[methodName]?.handle(p) { data ->
                // 将结果回传给 js 中对应的回调
                if (c.isNotBlank()) {
                    AppWebView.webView.post {
                        val script = "window.nativeCallbacks['${escapeJS(c)}']('${escapeJS(data)}')"
                        AppWebView.webView.evaluateJavascript(script, null)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.e("Browser.Inject", "${methodName}调用失败: ${e.message}")
            showToast("${methodName}调用失败: ${e.message}")
        }
    }
}
