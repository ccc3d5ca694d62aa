/*
 * Shows or hides the navigation bar's back button. The params string goes through toBoolean(), so
 * only "true" in any letter case shows it, and "true" is answered after the main-thread write.
 */
package com.dravevel.inject

import com.dravevel.model.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowNavBarBackBtnInject : JsInjectHandler {

    override fun canHandle(methodName: String): Boolean {
        return super.canHandle(methodName)
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            WebViewViewModel.data.showBackBtn.value = params.toBoolean()
            callback("true")
        }
    }

    override fun methodName(): String {
        return "showNavBarBackBtn"
    }
}
