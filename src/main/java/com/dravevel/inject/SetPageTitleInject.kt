/*
 * Sets the app's page title from the page. The params string is stored as-is in the shared view
 * model's pageTitle, and "true" is sent back only after that write.
 */
package com.dravevel.inject

import com.dravevel.model.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetPageTitleInject : JsInjectHandler {

    override fun canHandle(methodName: String): Boolean {
        return super.canHandle(methodName)
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        // The title is updated on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            WebViewViewModel.data.pageTitle.value = params
            callback("true")
        }
    }

    override fun methodName(): String {
        return "setPageTitle"
    }
}
