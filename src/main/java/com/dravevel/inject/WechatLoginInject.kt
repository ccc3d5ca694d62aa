/*
 * Serves the wechatLogin bridge call. handle launches a coroutine that awaits suspendLogin, which
 * wraps the WeChat adapter's callback-based login. Any failure is turned into a failed result, so
 * the JS side still receives JSON.
 */
package com.dravevel.inject

import com.dravevel.compatibility.Logger
import com.dravevel.data.result.ThirdLoginResult
import com.dravevel.service.api.ApiService
import com.dravevel.service.api.WechatService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlin.coroutines.resumeWithException

class WechatLoginInject : JsInjectHandler {
    override fun methodName(): String = "wechatLogin"

    /**
     * Every call on this handler shares this scope, and nothing here cancels it, so a login that
     * never calls back stays suspended.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    override fun handle(
        params: String,
        callback: (String) -> Unit,
    ) {
        scope.launch {
            val result =
                kotlin.runCatching {
                    suspendLogin()
                }.getOrElse { e ->
                    Logger.e("WebViewInject", "微信登录失败：${e.message}", e)
                    // Code -1 marks the failure; errMsg takes the exception message, or a timeout
                    // notice when there is none.
                    ThirdLoginResult.failed(-1).also {
                        it.errMsg = e.message ?: "微信登录超时，请稍后重试"
                    }
                }
            callback(Json.encodeToString(ThirdLoginResult.serializer(), result))
        }
    }

    private suspend fun suspendLogin(): ThirdLoginResult =
        suspendCancellableCoroutine { continuation ->
            try {
                val adapter = ApiService.getAdapter("WECHAT")
                adapter as WechatService
                adapter.doLogin { code, error ->
                    if (!continuation.isActive) return@doLogin
                    if (error != null) {
                        continuation.resumeWithException(error)
                    } else {
                        continuation.resume(code) { _, _, _ -> }
                    }
                }
            } catch (e: Throwable) {
                // Covers a missing adapter or a failed cast; only the message is kept and the
                // original cause is dropped.
                continuation.resumeWithException(RuntimeException(e.message))
            }
        }
}
