package com.dravevel.inject

import com.dravevel.compatibility.getPlayMediaHandler

class PlayMediaInject : JsInjectHandler {
    override fun canHandle(text: String): Boolean {
        return super.canHandle(text)
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        // Whatever play() returns is reported to the page as its string form.
        callback.invoke(getPlayMediaHandler(params).play().toString())
    }

    override fun methodName(): String {
        return "playMedia"
    }
}
