package com.dravevel.download

import android.os.Environment
import com.dravevel.AppHarness
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.view.webview.AppWebView
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import com.dravevel.stubs.versionservice.VersionService
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DownloadTest {

    /**
     * A getter, so each access reads the folder of the current test's environment.
     */
    private val storage get() = Environment.getExternalStorageDirectory()

    @Before
    fun start() {
        AppHarness.browser()
        // a device's shared storage always holds these standard folders
        File(storage, "Pictures").mkdirs()
        File(storage, "Download").mkdirs()
    }

    /** Calls `download` as the page does and waits for the answer the IO coroutine posts back. */
    private fun download(name: String, url: String, type: String): String? {
        val web = shadowOf(AppWebView.webView)
        val before = web.lastEvaluatedJavascript
        // The JSON is built by string templates, so a name or url must not hold a double quote.
        AppHarness.callNative("download", """{"name":"$name","url":"$url","type":"$type"}""")
        // The answer is posted from an IO coroutine, so this polls for up to 20 s, idling the main
        // looper every 20 ms.
        val end = System.currentTimeMillis() + 20_000
        while (web.lastEvaluatedJavascript === before && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            AppHarness.idle()
        }
        // Null when no new script arrived in time.
        return web.lastEvaluatedJavascript.takeIf { it !== before }
    }

    private fun answer(value: String) = "window.nativeCallbacks['cb1']('$value')"

    @Test
    fun dataUrlImageIsDecodedIntoPictures() {
        // Only byte-for-byte equality is checked, so these bytes need not form a whole image.
        val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)
        val url = "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png)
        assertEquals(answer("true"), download("dot.png", url, "IMAGE"))
        assertArrayEquals(png, File(storage, "Pictures/dot.png").readBytes())
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun httpUrlIsFetchedOverHttpsIntoDownloadOrPictures() {
        var body = "first".toByteArray()
        val paths = mutableListOf<String>()
        val server = httpsServer { path -> paths += path; body }
        try {
            // The URL says http, but the server speaks only TLS, so this passes only if the app
            // fetches it over https.
            val base = "http://127.0.0.1:${server.address.port}"
            assertEquals(answer("true"), download("report.pdf", "$base/files/report.pdf", "FILE"))
            // FILE saves under Download/<app name>/.
            val saved = File(storage, "Download/${BuildingConfig.APP_NAME}/report.pdf")
            assertArrayEquals(body, saved.readBytes())
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
            // a second download of the same name replaces the file
            body = "second".toByteArray()
            assertEquals(answer("true"), download("report.pdf", "$base/files/report.pdf", "FILE"))
            assertArrayEquals(body, saved.readBytes())
            // any other type goes to Pictures
            assertEquals(answer("true"), download("photo.jpg", "https://127.0.0.1:${server.address.port}/p.jpg", "IMAGE"))
            assertArrayEquals(body, File(storage, "Pictures/photo.jpg").readBytes())
            // Each download reached the server once, with the path taken from the URL.
            assertEquals(listOf("/files/report.pdf", "/files/report.pdf", "/p.jpg"), paths)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun namesThatLeaveTheFolderAndUnknownUrlsAreAnsweredFalse() {
        val url = "data:image/png;base64,AAEC"
        // In the JSON "a\\\\b.png" reads as a\b.png, a name with a backslash.
        for (name in listOf("../escape.png", "sub/x.png", "a\\\\b.png", "..", " ")) {
            ShadowToast.reset()
            assertEquals(name, answer("false"), download(name, url, "IMAGE"))
            assertEquals("保存失败，请稍后再试", ShadowToast.getTextOfLatestToast())
        }
        // Nothing is written outside Pictures or into a subfolder.
        assertFalse(File(storage, "escape.png").exists())
        assertFalse(File(storage, "Pictures/sub").exists())
        // bad Base64 fails the same way; a URL of another scheme is refused without a toast
        assertEquals(answer("false"), download("bad.png", "data:image/png;base64,@@@", "IMAGE"))
        ShadowToast.reset()
        assertEquals(answer("false"), download("x.png", "ftp://127.0.0.1/x.png", "IMAGE"))
        assertEquals(0, ShadowToast.shownToastCount())
    }

    /**
     * An HTTPS server on loopback with the version service stand-in's certificate for 127.0.0.1: the app's HTTPS
     * client keeps the trust it took at its first use, so every local server of the tests has the same one. The server
     * uses the default TLS provider (Conscrypt, which Robolectric puts first as Android does): SunJSSE's engine cannot
     * start while Conscrypt leads the providers.
     */
    private fun httpsServer(respond: (String) -> ByteArray): HttpsServer {
        val keyStore = VersionService.keyStore()
        // Set before the download runs, because the app's client keeps the trust it takes on first
        // use.
        System.setProperty("javax.net.ssl.trustStore", VersionService.trustStore().toString())
        System.setProperty("javax.net.ssl.trustStorePassword", VersionService.TRUST_STORE_PASSWORD)
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, VersionService.TRUST_STORE_PASSWORD.toCharArray()) }
        // Null trust managers and random fall back to the defaults.
        val tls = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        // Port 0 lets the system pick a free port, read back through server.address.port.
        return HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/") { exchange ->
                val bytes = respond(exchange.requestURI.path)
                // A length of 0 would mean a chunked body and -1 no body; the bodies sent here are
                // never empty.
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    @After
    fun clearTrustStore() {
        listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword")
            .forEach { System.clearProperty(it) }
    }
}
