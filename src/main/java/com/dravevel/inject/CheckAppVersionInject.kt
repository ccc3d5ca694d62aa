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
        // LiveData-style value is set on the main thread; the callback is never invoked, so a
        // waiting JS promise never resolves.
        CoroutineScope(Dispatchers.Main).launch {
            WebViewViewModel.data.checkVersionStatus.value = 1
        }
    }
}
