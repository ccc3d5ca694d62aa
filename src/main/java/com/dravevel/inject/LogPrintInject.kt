package com.dravevel.inject

import com.dravevel.compatibility.Logger

class LogPrintInject : JsInjectHandler {

    override fun canHandle(methodName: String): Boolean {
        return super.canHandle(methodName)
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        // Forwards the page's console text to the app log under one fixed tag.
        Logger.i("Browser.Console", params)
        callback("true")
    }

    override fun methodName(): String {
        return "__print"
    }
}
