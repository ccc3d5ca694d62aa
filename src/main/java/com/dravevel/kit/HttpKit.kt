package com.dravevel.kit

import android.os.Environment
import com.dravevel.MainActivity
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.service.HttpService
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import io.ktor.client.content.ProgressListener
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/** HTTP相关 */
object HttpKit {
  const val WEB_VIEW_LOAD_URL_KEY = "web_view_load_url_key"
  var pageBaseUrl = BuildingConfig.APP_PAGE_URL
  val pathReg = Regex("http(s)://[^/]+")
  val pool: ExecutorService = Executors.newCachedThreadPool()
  /** 版本服务地址，可用系统属性 dravevel.versionService 指向别的服务 */
  var versionServiceUrl: String = System.getProperty("dravevel.versionService") ?: "https://app.example/appserives/Services.aspx"

  /** 下载页面资源(index或其他资源) */
  suspend fun doDownloadPageRes(parent: File, fileName: String, url: String) {
    // fileName is appended straight to the parent path, so it must start with "/", as
    // "/index.html" does.
    val file = File(parent.absolutePath + fileName)
    // A directory with the same name would block writing the file, so it is removed first.
    if (file.exists() && file.isDirectory) file.deleteRecursively()
    // index.html is downloaded again on every call; other resources are downloaded only when they
    // are missing.
    if (!file.exists() || fileName == "/index.html") {
      Logger.i("Initialization", "页面资源文件文件“${fileName}”不存在，尝试下载：$url")
      file.parentFile?.mkdirs()
      HttpService(url).download(file.absolutePath)
      Logger.d("Initialization", "页面资源文件文件“${fileName}”下载完毕")
    }

    if (fileName == "/index.html") {
      // index.html中因为引用资源是绝对地址，这里要替换为本地文件地址
      var indexHtmlText = file.readText()
      // The text is read before FileOutputStream truncates the file; opening the stream first
      // would leave nothing to read.
      FileOutputStream(file).use { stream ->
        for (item in Regex("(href|src)=\"([^\"]+)\"").findAll(indexHtmlText)) {
          val groups = item.groupValues
          val key = groups[1]
          var target = groups[2]
          if (!target.startsWith("http")) {
            if (!target.startsWith("/")) target = "/$target"
            target = "file://${parent.absolutePath}$target"
          } else {
            target = pathReg.replace(target, "file://${parent.absolutePath}")
            // Local files take no query string, so "…/a.js?v=2" becomes "…/a.js".
            target = target.indexOf("?").let { index ->
              if (index == -1) {
                target
              } else {
                target.substring(0, index)
              }
            }
          }
          // replace changes every copy of the matched attribute text, so a repeated attribute is
          // rewritten on its first match and later matches find nothing left to change.
          indexHtmlText = indexHtmlText.replace(groups[0], "$key=${target}")
        }
        stream.write(indexHtmlText.toByteArray())
      }
    }
  }

  /** 下载文件 */
  suspend fun download(path: String, fileUrl: String, processHandler: ProgressListener? = null): File {
    // 判断是否需要申请读写SD卡权限
    if (path.startsWith(Environment.getExternalStorageDirectory().path) &&
      !ContextKit.requestStoragePermission(MainActivity.context)
    ) throw RuntimeException("User not authorized")

    // 判断当前Path在文件系统中是否已存在，若不能作为新下载文件写入的路径删除
    val file = File(path)
    // Any existing file or directory is removed so the download starts from an empty path.
    if (file.exists()) {
      if (file.isDirectory) {
        if (BuildingConfig.debug) Logger.d("HttpKit", "$path" + "为同名目录，尝试删除")
        file.deleteRecursively()
      } else {
        if (BuildingConfig.debug) Logger.d("HttpKit", "$path" + "文件已存在，尝试删除")
        file.delete()
      }
    }
    // If the deletion failed, the method throws rather than writing over what is there.
    if (file.exists()) throw RuntimeException("file download failed, the file has been exists")

    // 下载文件
    HttpService(fileUrl, 0L).download(path, processHandler)

    // 验证文件是否被篡改
    if (file.exists() && !file.isFile) {
      if (BuildingConfig.debug) Logger.e("Initialization", "'$path'校验失败，该 File 不是文件")
      throw RuntimeException("file verify failed, the file has been tampered with")
    }

    return file
  }

  /** 查询APP线上最新版本信息 */
  suspend fun getLastVersion(versionCode: String): JsonObject {
    val response = versionServiceUrl
      .let(::HttpService)
      .get {
        query = mutableMapOf(
          "AppId" to BuildingConfig.APP_ID.toString(),
          "Method" to "AppVersion",
          "token" to "YOUR_TOKEN",
          "AppType" to "1",
          "VersionCode" to versionCode
        )
      }
    // On a non-200 code, the server's message is used in the error, or a network hint when that
    // message is blank.
    if (response.code != 200) {
      response.msg.let { msg ->
        ("检查更新失败: " + msg.ifBlank { "请检查网络状况或稍后再试" })
          .let(::RuntimeException)
          .let { throw it }
      }
    } else if (response.data.isBlank() || response.data == "0") {
      throw RuntimeException("检查更新失败: 暂未上传版本")
    } else {
      return Json.decodeFromString(JsonObject.serializer(), response.data)
    }
  }
}
