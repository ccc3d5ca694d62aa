package com.dravevel.data.vo

import unnamed.RawResponse

/**
 * The raw response is marked transient so it is skipped when this object is serialized.
 */
data class Response(@Transient val response: RawResponse, val code: Int, val msg: String, val data: String)
