/*
 * Answers the getTopPadding bridge call with the current top padding value, converted to text.
 */
package com.dravevel.inject

import com.dravevel.model.WebViewViewModel

class TopPaddingInject : JsInjectHandler {
    override fun methodName(): String = "getTopPadding"

    override fun handle(params: String, callback: (String) -> Unit) {
        callback(WebViewViewModel.data.topPadding.value.toString())
    }
}
