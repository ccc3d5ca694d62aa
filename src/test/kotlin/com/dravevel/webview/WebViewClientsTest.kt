package com.dravevel.webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.KeyEvent
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.dravevel.AppHarness
import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.activity.NetworkErrorActivity
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.kit.PropertiesKit
import com.dravevel.view.webview.AppWebChromeClient
import com.dravevel.view.webview.AppWebView
import com.dravevel.view.webview.AppWebViewClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewClientsTest {

    /**
     * Every request claims the main frame, so the logo.png case shows the client tells the page
     * apart by URL, not by this flag.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private val offline = object : WebResourceError() {
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    /**
     * Each accept type is one entry as given; a single entry may hold several types separated by
     * commas.
     */
    private fun params(vararg accept: String, capture: Boolean = false) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes(): Array<String> = arrayOf(*accept)
        override fun isCaptureEnabled() = capture
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    /** The page's side of a file chooser: every answer it gets. */
    private class Answers : ValueCallback<Array<Uri>> {
        /**
         * A null entry is an empty or cancelled answer; every call is kept, so a second answer
         * would show.
         */
        val values = mutableListOf<List<Uri>?>()
        override fun onReceiveValue(value: Array<Uri>?) { values += value?.toList() }
    }

    /** A getUserMedia request from the page, recording what the app answers. */
    private class MediaRequest(vararg val wanted: String) : PermissionRequest() {
        /**
         * null until the app answers; deny() records an empty list.
         */
        var answer: List<String>? = null
        override fun getOrigin(): Uri = Uri.parse(BuildingConfig.APP_PAGE_URL)
        override fun getResources() = arrayOf(*wanted)
        override fun grant(resources: Array<String>) { answer = resources.toList() }
        override fun deny() { answer = emptyList() }
    }

    /** Installs an app that opens the intent (Robolectric otherwise resolves none). */
    private fun installHandler(activity: Activity, intent: Intent) =
        shadowOf(activity.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.handler"; name = "Handler" }
        })

    private fun answerPermission(activity: Activity, granted: Boolean) {
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Hands the result back as the system would after the permission dialog.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(result))
        AppHarness.idle()
    }

    @Test
    fun mainPageLoadErrorOpensTheErrorScreenWhoseButtonStartsMainActivity() {
        val activity = AppHarness.browser()
        val web = AppWebView.webView
        // a failed image is no reason to leave the page
        AppWebViewClient.client.onReceivedError(web, request(BuildingConfig.APP_PAGE_URL + "logo.png"), offline)
        assertNull(shadowOf(activity).nextStartedActivity)
        AppWebViewClient.client.onReceivedError(web, request(BuildingConfig.APP_PAGE_URL), offline)
        assertEquals(NetworkErrorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Opening the error screen must clear this stored base URL to "".
        PropertiesKit.setProp(activity, "javascriptStorage", "pageBaseUrl", "https://stale.example/h5/")
        val error = Robolectric.buildActivity(NetworkErrorActivity::class.java).setup().get()
        assertEquals("", PropertiesKit.getProp(activity, "javascriptStorage", "pageBaseUrl"))
        val retry = error.findViewById<Button>(R.id.button_error_network)
        retry.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(error).nextStartedActivity.component!!.className)
        // A second press starts nothing: the button acts once.
        retry.performClick()
        assertNull(shadowOf(error).nextStartedActivity)
        error.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(error.isFinishing)
    }

    @Test
    fun linksOpenInPlaceOrInTheirAppAndUnknownSchemesToast() {
        val activity = AppHarness.browser()
        val web = AppWebView.webView
        val client = AppWebViewClient.client
        // The client returns false yet loads the URL into the same view itself.
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://portal.example/h5/next")))
        assertEquals("https://portal.example/h5/next", shadowOf(web).lastLoadedUrl)

        // With activity checks on, starting an intent nobody handles throws, hence the handler for
        // tel: and the toast for weixin:.
        shadowOf(activity.application).checkActivities(true)
        installHandler(activity, Intent(Intent.ACTION_VIEW, Uri.parse("tel:10086")))
        assertTrue(client.shouldOverrideUrlLoading(web, request("tel:10086")))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:10086", dial.dataString)
        // the page bridge's own scheme is swallowed
        assertTrue(client.shouldOverrideUrlLoading(web, request("wvjbscheme://__BRIDGE_LOADED__")))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(ShadowToast.getLatestToast())
        assertTrue(client.shouldOverrideUrlLoading(web, request("weixin://dl/business")))
        // The toast is posted to the main looper.
        AppHarness.idle()
        assertEquals(activity.getString(R.string.tips_app_start_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fileChooserOffersFilesAndCameraAndAnswersThePage() {
        val activity = AppHarness.browser()
        val web = AppWebView.webView
        val chrome = AppWebChromeClient.client
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        installHandler(activity, Intent(MediaStore.ACTION_IMAGE_CAPTURE))
        installHandler(activity, Intent(MediaStore.ACTION_VIDEO_CAPTURE))

        val page = Answers()
        assertTrue(chrome.onShowFileChooser(web, page, params("image/png, image/jpeg", "")))
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val files = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_GET_CONTENT, files.action)
        assertEquals("image/*", files.type)
        assertArrayEquals(arrayOf("image/png", "image/jpeg"), files.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
        // Only the photo capture is offered, since every accepted type is an image.
        val photo = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java)!!.single()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.action)
        val picked = Uri.parse("content://com.example.docs/picked.png")
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picked))
        AppHarness.idle()
        assertEquals(listOf(listOf(picked)), page.values)

        // capture opens the camera straight away; a photo or video without returned data is the prepared entry
        val video = Answers()
        // With capture on, the camera opens directly, without a chooser.
        chrome.onShowFileChooser(web, video, params("video/mp4", capture = true))
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.action)
        val target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // No data in the result, so the page gets the EXTRA_OUTPUT URI.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
        AppHarness.idle()
        assertEquals(listOf(listOf(target)), video.values)

        // a type the camera can't give offers files only; an open chooser is answered empty when another opens
        val pdf = Answers()
        chrome.onShowFileChooser(web, pdf, params("application/pdf"))
        val pdfChooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertNull(pdfChooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java))
        val any = Answers()
        chrome.onShowFileChooser(web, any, params())
        // The pdf chooser is answered null when the next opens, so that page is not left waiting.
        assertEquals(listOf(null), pdf.values)
        val anyChooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("*/*", anyChooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        shadowOf(activity).receiveResult(anyChooser, Activity.RESULT_CANCELED, null)
        AppHarness.idle()
        // A cancelled chooser gives null, not an empty list.
        assertEquals(listOf(null), any.values)
    }

    @Test
    fun cameraIsAskedForBeforeAVideoCallOrAPhoto() {
        val activity = AppHarness.browser()
        val chrome = AppWebChromeClient.client
        val audioOnly = MediaRequest(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        chrome.onPermissionRequest(audioOnly)
        // Audio alone is denied without asking for any permission.
        assertEquals(emptyList<String>(), audioOnly.answer)

        val call = MediaRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        chrome.onPermissionRequest(call)
        // No answer yet: it waits for the camera permission.
        assertNull(call.answer)
        answerPermission(activity, granted = true)
        // Only video is granted; audio is dropped from the answer.
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), call.answer)

        // camera refused: the chooser still opens, with files only
        installHandler(activity, Intent(MediaStore.ACTION_IMAGE_CAPTURE))
        val page = Answers()
        assertTrue(chrome.onShowFileChooser(AppWebView.webView, page, params("image/*")))
        answerPermission(activity, granted = false)
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertNull(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java))
    }

    @Test
    fun pageTitleGoesToTheTabBar() {
        val activity = AppHarness.browser()
        AppHarness.callNative("showNavBar", "true")
        AppWebChromeClient.client.onReceivedTitle(AppWebView.webView, "Orders")
        AppHarness.idle()
        assertTrue(AppHarness.texts(activity.window.decorView).contains("Orders"))
    }

    @Test
    fun mainActivityStartedByRetryGetsItsFileChooserAnswered() {
        val first = AppHarness.browser()
        // the retry button starts a new MainActivity on top; the first one stops beneath it
        val second = AppHarness.browser()
        (first.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        shadowOf(second.application).grantPermissions(Manifest.permission.CAMERA)
        val page = Answers()
        AppWebChromeClient.client.onShowFileChooser(AppWebView.webView, page, params("application/pdf"))
        val chooser = shadowOf(second).nextStartedActivityForResult.intent
        val picked = Uri.parse("content://com.example.docs/a.pdf")
        shadowOf(second).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picked))
        AppHarness.idle()
        assertEquals(listOf(listOf(picked)), page.values)
    }
}
