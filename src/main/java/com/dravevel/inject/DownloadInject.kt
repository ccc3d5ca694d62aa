/*
 * Bridge handler "download" that saves a file named by the page, either fetched over HTTP(S) or
 * decoded from a data:image Base64 URL. The work runs on an IO coroutine scope, so handle returns
 * at once and the page gets "true" or "false" later through the callback.
 */
package com.dravevel.inject

import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Files
import com.dravevel.compatibility.Logger
import com.dravevel.compatibility.Paths
import com.dravevel.data.dto.InjectDownloadDTO
import com.dravevel.kit.showToast
import com.dravevel.service.HttpService
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * 将 Base64 转换并保存到图片文件夹
 */
class DownloadInject : JsInjectHandler {

    /**
     * This scope is shared by every call on this instance, and each download is a separate job on
     * it.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    override fun methodName(): String {
        return "download"
    }

    /**
     * Rejects names that could leave the target folder: "../x" and "a/b" fail, while "photo.png"
     * passes.
     */
    private fun isFileName(name: String): Boolean {
        return name.isNotBlank() && name != "." && name != ".." &&
            !name.contains('/') && !name.contains('\\') && !name.contains('\u0000')
    }

    @OptIn(ExperimentalEncodingApi::class)
    override fun handle(params: String, callback: (res: String) -> Unit) {
        scope.launch {
            try {
                val dto = Json.decodeFromString(InjectDownloadDTO.serializer(), params)
                // This runs before any network or disk work. A failed require throws into the
                // catch, which shows a toast and replies "false".
                require(isFileName(dto.name)) { "Illegal file name: ${dto.name}" }
                var isSuccess = false
                if (dto.url.matches(Regex("^http(s)?://.*$"))) {
                    val url = dto.url.replace("http://", "https://")
                    val httpsService = HttpService(url)
                    // Type "FILE" saves to downloadDirectory/APP_NAME/name. Any other type is
                    // passed to downloadPicture by name alone.
                    if (dto.type == "FILE") {
                        httpsService.download(
                            (if (dto.type == "FILE") Paths.downloadDirectory else Paths.pictureDirectory)
                                .resolve(BuildingConfig.APP_NAME)
                                .resolve(dto.name)
                        )
                    } else {
                        httpsService.downloadPicture(dto.name)
                    }
                    isSuccess = true
                }
                // This is checked separately from the HTTP branch, but no string can start with
                // both prefixes, so at most one save happens.
                if (dto.url.startsWith("data:image/")) {
                    // 提取Base64编码的图片数据
                    val base64Image = dto.url.substringAfter(",")
                    val bytes = Base64.decode(base64Image)
                    Files.writePictureFile(dto.name, bytes)
                    isSuccess = true
                }
                if (isSuccess) {
                    showToast("保存成功")
                } else {
                    Logger.e("WebViewInject", "Illegal file url: ${dto.url}")
                }
                // A URL that matches neither form replies "false" with only a log entry and no
                // toast.
                callback.invoke(isSuccess.toString())
            } catch (e: Throwable) {
                Logger.e("WebViewInject", "download file failed: ${e.message}", e)
                showToast("保存失败，请稍后再试")
                callback.invoke("false")
            }
        }
    }

}
