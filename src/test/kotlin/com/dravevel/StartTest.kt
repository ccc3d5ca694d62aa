package com.dravevel

import com.dravevel.androidApp.DraveVelApplication
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.inject.AndroidJsHandler
import com.dravevel.view.webview.AppWebChromeClient
import com.dravevel.view.webview.AppWebView
import com.dravevel.view.webview.AppWebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startLoadsThePageWithTheBridgeAndClients() {
        assertTrue(RuntimeEnvironment.getApplication() is DraveVelApplication)
        // The other tests build their page URLs on this address.
        assertEquals("https://portal.example/h5/", BuildingConfig.APP_PAGE_URL)
        val activity = AppHarness.browser()
        assertEquals(MainActivity::class.java.name, AppHarness.launcherIntent().component!!.className)
        val web = shadowOf(AppWebView.webView)
        assertEquals(BuildingConfig.APP_PAGE_URL, web.lastLoadedUrl)
        assertTrue(web.getJavascriptInterface("\$app") is AndroidJsHandler)
        // assertSame: the WebView must hold the shared client objects themselves.
        assertSame(AppWebViewClient.client, web.webViewClient)
        assertSame(AppWebChromeClient.client, web.webChromeClient)
        // The WebView is built on the activity, not the application context.
        assertSame(activity, AppWebView.webView.context)
    }
}
