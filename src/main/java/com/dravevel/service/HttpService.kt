/*
 * Wraps one Ktor OkHttp client so callers describe a request with a Request builder block and get
 * back a Response with status, description and body text. Each verb method fills a fresh Request,
 * joins base URL, api path and query map into a URL, adds headers and, except for GET, a JSON or
 * form body. The HttpResponse then goes to execute, which turns exceptions raised while reading
 * its status or body into fixed status codes. The download methods fetch the base URL itself as
 * bytes and pass them to a file writer. Every call on an instance shares the same client.
 */
package com.dravevel.service

import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Files
import com.dravevel.compatibility.Logger
import com.dravevel.compatibility.Paths
import com.dravevel.constant.HttpApplicationEnum
import com.dravevel.data.vo.Request
import com.dravevel.data.vo.Response
import com.dravevel.kit.FileKit
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.content.ProgressListener
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpMessageBuilder
import io.ktor.http.Parameters
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import io.ktor.client.engine.okhttp.OkHttp
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.file.Path

class HttpService constructor(baseUrl: String? = null, timeout: Long = 3L) {

    /**
     * A null base URL becomes empty, so buildRequestUrl then uses the api value alone.
     */
    val baseUrl = baseUrl ?: ""
    val client: HttpClient = HttpClient(OkHttp) {
        // 配置JSON内容协商
        install(ContentNegotiation) {
            // Lenient decoding that skips unknown keys, used when addBody sends a map as JSON.
            json(Json {
                prettyPrint = true
                isLenient = true
                ignoreUnknownKeys = true
            })
        }
        // 配置超时
        if (timeout > 0) {
            // The timeout is in seconds, so the default 3 gives 3000 ms for the whole request;
            // zero or negative skips this plugin entirely.
            install(HttpTimeout) {
                requestTimeoutMillis = timeout * 1_000
            }
        }
        // 配置content编码
        install(ContentEncoding) {
            // These are quality weights in Accept-Encoding, ranking gzip at 0.9 below deflate at
            // 1.0.
            gzip(0.9F)
            deflate(1.0F)
        }
        // 配置日志
        install(Logging) {
            level = LogLevel.INFO
        }
    }

    suspend fun get(block: Request.() -> Unit): Response {
        val request = Request().apply(block)
        // GET sends no body, so the request's type and body are ignored here.
        return client.get(buildRequestUrl(request)) {
            addHeader(request.header)
        }.run {
            execute(this)
        }
    }

    suspend fun delete(block: Request.() -> Unit): Response {
        val request = Request().apply(block)
        return client.delete(buildRequestUrl(request)) {
            addHeader(request.header)
            addBody(request.type, request.body)
        }.run {
            execute(this)
        }
    }

    suspend fun post(block: Request.() -> Unit): Response {
        val request = Request().apply(block)
        return client.post(buildRequestUrl(request)) {
            addHeader(request.header)
            addBody(request.type, request.body)
        }.run {
            execute(this)
        }
    }

    suspend fun put(block: Request.() -> Unit): Response {
        val request = Request().apply(block)
        return client.put(buildRequestUrl(request)) {
            addHeader(request.header)
            addBody(request.type, request.body)
        }.run {
            execute(this)
        }
    }

    private fun buildRequestUrl(vo: Request): String {
        val requestUrl = StringBuilder(baseUrl)
        requestUrl.append(vo.api)
        if (vo.query.isNotEmpty()) {
            // Searches the whole URL built so far, base included, so an existing query string is
            // extended with & instead of a second ?.
            val isQueryExists = requestUrl.lastIndexOf("?") != -1
            requestUrl.append(if (isQueryExists) "&" else "?")
            val query = vo.query.map { (k, v) -> "$k=${v ?: ""}" }.joinToString("&")
            requestUrl.append(query)
        }
        return requestUrl.toString()
    }

    /**
     * Body read failures come back as a Response with body "{}" and status 408, 400 or 418 by
     * exception type. SocketTimeoutException is an IOException, so its catch must come first or
     * the 408 branch would never run.
     */
    private suspend fun execute(resp: HttpResponse): Response {
        return try {
            val status = resp.status.value
            val description = resp.status.description
            val body = resp.body<String>()
            Response(resp, status, description, body)
        } catch (e: SocketTimeoutException) {
            if (BuildingConfig.debug) {
                Logger.e(
                    "Network",
                    "『${resp.request.url}』连接超时"
                )
            }
            Response(
                resp,
                408,
                "Request Timeout",
                "{}"
            )
        } catch (e: IOException) {
            if (BuildingConfig.debug) {
                Logger.e(
                    "Network",
                    "『${resp.request.url}』请求失败，IO异常：${e.message}"
                )
            }
            // Only the "No route to host" message skips the stack trace; every other IO error
            // prints it.
            if (e.message != "No route to host") {
                e.printStackTrace()
            }
            Response(
                resp,
                400,
                "IOException: ${e.message}",
                "{}"
            )
        } catch (e: Exception) {
            if (BuildingConfig.debug) {
                Logger.e(
                    "Network",
                    "『${resp.request.url}』请求失败，其它异常：${e.message}"
                )
            }
            e.printStackTrace()
            Response(
                resp,
                418,
                "Exception: ${e.message}",
                "{}"
            )
        }
    }

    private fun HttpRequestBuilder.addBody(
        mediaType: HttpApplicationEnum,
        body: MutableMap<String, Any?>
    ) {
        // JSON hands the map to content negotiation to serialize; form encoding copies it into
        // form parameters.
        when (mediaType) {
            HttpApplicationEnum.JSON -> {
                setBody(body)
            }

            HttpApplicationEnum.X_WWW_FORM_URLENCODED -> {
                // 构建表单数据并设置为请求体
                setBody(FormDataContent(Parameters.build {
                    // Each value goes through toString, so a null value is sent as the text
                    // "null".
                    body.forEach { (key, value) -> append(key, value.toString()) }
                }))
            }
        }
    }

    private fun HttpMessageBuilder.addHeader(header: MutableMap<String, String>?) {
        // A caller-supplied map is changed in place: User-Agent is written into it, replacing any
        // value the caller set.
        val headers = header ?: mutableMapOf()
        headers["User-Agent"] =
            "Mozilla/5.0 (Linux; Android 7.1.2; D2s Build/NHG47K; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/95.0.4638.74 Safari/537.36 Dravevel/${BuildingConfig.VERSION_NAME}"
        this.headers.apply {
            // append adds values instead of replacing, so headers already on the builder stay
            // alongside these.
            headers.forEach { (k, v) -> append(k, v ?: "") }
        }
    }

    /**
     * Converts the string with Paths and delegates to the Path overload.
     */
    suspend fun download(path: String, processHandler: ProgressListener? = null) {
        download(Paths.get(path), processHandler)
    }

    suspend fun download(path: Path, processHandler: ProgressListener? = null) {
        // Fetches the base URL with no api path, query or custom headers, reports progress to the
        // listener if one is given, and holds the whole body in memory before saving it.
        val resp = client.get(baseUrl) {
            onDownload(processHandler)
        }
        val body = resp.body<ByteArray>()
        FileKit.saveFile(path, body)
    }

    /**
     * Same fetch as download, but the bytes are written by Files.writePictureFile under the given
     * file name.
     */
    suspend fun downloadPicture(fileName: String, processHandler: ProgressListener? = null) {
        val resp = client.get(baseUrl) {
            onDownload(processHandler)
        }
        val body = resp.body<ByteArray>()
        Files.writePictureFile(fileName, body)
    }

}
