/*
 * Lets the page set the navigation bar's background colour by writing the raw params string
 * unchanged into the shared view model's tabBarBgColor on the main dispatcher, then answering
 * "true".
 */
package com.dravevel.inject

import com.dravevel.model.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetNavBarBgColorInject : JsInjectHandler {

    override fun canHandle(methodName: String): Boolean {
        return super.canHandle(methodName)
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            WebViewViewModel.data.tabBarBgColor.value = params
            callback("true")
        }
    }

    override fun methodName(): String {
        return "setNavBarBgColor"
    }
}
