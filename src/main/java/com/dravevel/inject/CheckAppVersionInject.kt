/*
 * Bridge handler "checkAppVersion" that sets the shared view model's checkVersionStatus to 1 on
 * the main dispatcher, then replies "true" without waiting for whatever reacts to that value.
 */
package com.dravevel.inject

import com.dravevel.model.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckAppVersionInject : JsInjectHandler {

    override fun methodName(): String {
        return "checkAppVersion"
    }

    override fun handle(params: String, callback: (res: String) -> Unit) {
        // LiveData-style value is set on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            WebViewViewModel.data.checkVersionStatus.value = 1
            callback("true")
        }
    }
}
