/*
 * Mutable description of an outgoing HTTP call: path, headers, query and body maps, with the
 * payload format set to JSON unless changed.
 */
package com.dravevel.data.vo

import com.dravevel.constant.HttpApplicationEnum

class Request {
    /**
     * 访问的路径
     */
    var api: String = ""

    /**
     * 请求头
     */
    var header: MutableMap<String, String> = mutableMapOf()

    /**
     * 表单类型，是json还是form data
     */
    var type: HttpApplicationEnum = HttpApplicationEnum.JSON

    /**
     * url参数
     */
    var query: MutableMap<String, String?> = mutableMapOf()

    /**
     * 请求体
     */
    var body: MutableMap<String, Any?> = mutableMapOf()
}
