/*
 * Wraps a Ktor HttpResponse, marked transient, with code, message and string data.
 */
package com.dravevel.data.vo

import io.ktor.client.statement.HttpResponse

data class Response(@Transient val response: HttpResponse, val code: Int, val msg: String, val data: String)
