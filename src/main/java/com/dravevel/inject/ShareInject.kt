/*
 * Handles the page's share request by decoding the params JSON into an AppShareDTO. The current
 * router URL is then either copied to the clipboard, or the share is passed to an ApiService
 * adapter chosen by channel prefix, whose outcome is returned as "true" or "false".
 */
package com.dravevel.inject

import com.dravevel.compatibility.Logger
import com.dravevel.data.dto.AppShareDTO
import com.dravevel.kit.copyToClipboard
import com.dravevel.kit.showToast
import com.dravevel.service.api.ApiService
import com.dravevel.service.api.model.ShareApi
import com.dravevel.view.WebViewRouter
import kotlinx.serialization.json.Json

class ShareInject : JsInjectHandler {
    override fun canHandle(methodName: String): Boolean {
        return super.canHandle(methodName)
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        try {
            val appShareDTO = Json.decodeFromString(
                AppShareDTO.serializer(),
                params,
            )
            // The copy-link path shows a toast and returns without invoking the callback.
            if (appShareDTO.channel == "COPY_LINK") {
                copyToClipboard(WebViewRouter.url)
                showToast("复制成功")
                return
            }
            // The adapter key is the channel text before the first underscore, e.g. "ABC_FRIENDS"
            // gives "ABC"; a channel with no underscore is used whole.
            val apiAdapter = ApiService.getAdapter(appShareDTO.channel.substringBefore('_'))
            if (apiAdapter is ShareApi) {
                apiAdapter.doShare(appShareDTO) { succ, e ->
                    e?.let {
                        Logger.e("WebViewInject", "分享失败：${it.message}", it)
                    }
                    callback.invoke(succ.toString())
                }
            } else {
                throw RuntimeException("非法的分享渠道")
            }
        } catch (e: Throwable) {
            Logger.e("WebViewInject", "分享失败：${e.message}", e)
        }
    }

    override fun methodName(): String {
        return "share"
    }
}
