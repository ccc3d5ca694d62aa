/*
 * Named handler contract: canHandle compares names exactly, and handle replies through its
 * callback.
 */
package com.dravevel.inject

interface JsInjectHandler {

    // 方法名
    fun methodName(): String

    // 判断是不是自己的方法
    fun canHandle(methodName: String): Boolean {
        return methodName() == methodName
    }

    // 处理函数
    fun handle(params: String, callback: (String) -> Unit)

}
