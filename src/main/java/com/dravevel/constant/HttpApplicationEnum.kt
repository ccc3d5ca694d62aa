package com.dravevel.constant

/**
 * 请求体的编码方式
 */
enum class HttpApplicationEnum {
    JSON,
    X_WWW_FORM_URLENCODED,
}
