/*
 * Bridge handler "init" that installs, on window[APP_INJECT_NAME], a promise-returning JS wrapper
 * for every name registered in injectFunc at that moment. Each wrapper forwards to callNative and
 * resolves when native code invokes its callback id. A handler registered later gets no wrapper
 * until init runs again, and a repeated init simply reassigns all the wrappers.
 */
package com.dravevel.inject

import com.dravevel.compatibility.BuildingConfig
import com.dravevel.view.webview.AppWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitInject : JsInjectHandler {

    override fun methodName(): String {
        return "init"
    }

    override fun handle(params: String, callback: (res: String) -> Unit) {
        // Each wrapper registers a one-shot callback under a random id that deletes itself and
        // turns null into an empty string. A string argument is passed as it is, anything else as
        // JSON.
        injectFunc.forEach { (k, _) ->
            val js = """
                window.${BuildingConfig.APP_INJECT_NAME}['${k}'] = function(params) {
                    return new Promise((resolve) => {
                        const callbackId = Math.random().toString(36).substring(7);
                        if (!window.nativeCallbacks) {
                            window.nativeCallbacks = {};
                        }
                        window.nativeCallbacks[callbackId] = (res) => {
                            delete window.nativeCallbacks[callbackId];
                            if (res === undefined || res === null) {
                                res = '';
                            }
                            resolve(res);
                        }
                        window.${BuildingConfig.APP_INJECT_NAME}.callNative('${k}', typeof params === 'string' ? params : JSON.stringify(params), callbackId);
                    });
                }
            """.trimIndent()
            // Each script is queued on the main dispatcher because WebView methods must be called
            // from its UI thread. handle does not wait for these jobs to finish.
            CoroutineScope(Dispatchers.Main).launch {
                AppWebView.webView.evaluateJavascript(js, null)
            }
        }
        // The reply can therefore arrive before the queued wrapper scripts have been evaluated.
        callback("true")
    }
}
