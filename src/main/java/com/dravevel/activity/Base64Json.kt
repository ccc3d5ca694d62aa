package com.dravevel.activity

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.serialization.json.Json

/**
 * Base64 文本 -> UTF-8 JSON -> 对象
 */
@OptIn(ExperimentalEncodingApi::class)
inline fun <reified T> String.decodeBase64JsonObject(): T =
    Json.decodeFromString<T>(Base64.decode(this).decodeToString())
