/*
 * Answers the page's "playMedia" call by building a play-media handler from the raw params string
 * and returning its play() result as text.
 */
package com.dravevel.inject

import com.dravevel.compatibility.getPlayMediaHandler

class PlayMediaInject : JsInjectHandler {
    override fun canHandle(methodName: String): Boolean {
        return super.canHandle(methodName)
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        callback.invoke(getPlayMediaHandler(params).play().toString())
    }

    override fun methodName(): String {
        return "playMedia"
    }
}
