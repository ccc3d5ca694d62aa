package com.dravevel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import com.dravevel.model.WebViewViewModel
import com.dravevel.view.webview.AppWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = AppHarness.browser()
    }

    /**
     * The script that answers a call: answer("true") is window.nativeCallbacks['cb1']('true').
     */
    private fun answer(value: String, id: String = "cb1") = "window.nativeCallbacks['$id']('$value')"

    @Test
    fun initDefinesAPromiseWrapperForEveryMethodThenAnswers() {
        val handler = shadowOf(AppWebView.webView).getJavascriptInterface("\$app") as com.dravevel.inject.AndroidJsHandler
        handler.callNative("init", "", "cb1")
        // init evaluates several scripts, and lastEvaluatedJavascript would keep only the last
        // one.
        val scripts = AppHarness.evaluatedScripts()
        for (method in listOf("__print", "appType", "getTopPadding", "getAppVersion", "checkAppVersion", "showNavBar",
            "showNavBarBackBtn", "showNavBarShareBtn", "setPageTitle", "setNavBarBgColor", "playMedia", "download",
            "wechatLogin", "share", "location", "stt")) {
            assertTrue(method, scripts.any { it.contains("window.\$app['$method'] = function(params)") })
        }
        // a string argument is handed on as it is, anything else as JSON
        assertTrue(scripts.first().contains("typeof params === 'string' ? params : JSON.stringify(params)"))
        // The answer comes only after every wrapper is defined.
        assertEquals(answer("true"), scripts.last())
    }

    @Test
    fun plainValuesAreAnswered() {
        assertEquals(answer("Android"), AppHarness.callNative("appType", ""))
        assertEquals(answer("1.1.8"), AppHarness.callNative("getAppVersion", ""))
        // Set straight on the shared view model; getTopPadding reads it when called.
        WebViewViewModel.data.topPadding.value = 27
        assertEquals(answer("27"), AppHarness.callNative("getTopPadding", ""))
        assertEquals(answer("true"), AppHarness.callNative("__print", "hello from the page"))
        // quotes and line breaks in an answer are escaped for the JS string; an unknown method gets no answer
        assertEquals(answer("true", "a\\'b"), AppHarness.callNative("setNavBarBgColor", "#ffffff", "a'b"))
        assertEquals("#ffffff", WebViewViewModel.data.tabBarBgColor.value)
        // With no answer, the last script is still the one for a'b.
        assertEquals(answer("true", "a\\'b"), AppHarness.callNative("noSuchMethod", "", "other"))
    }

    /**
     * NATIVE graphics make draw() produce real pixels for barPixel.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun navBarMethodsDriveTheTabBar() {
        val root = activity.window.decorView
        // the view model is one per process: start from a hidden bar without buttons or colour
        for (method in listOf("showNavBar", "showNavBarBackBtn", "showNavBarShareBtn")) AppHarness.callNative(method, "false")
        AppHarness.callNative("setNavBarBgColor", "")
        assertEquals(answer("true"), AppHarness.callNative("setPageTitle", "Hello page"))
        // The title is set while the bar is hidden, so it is not shown yet.
        assertFalse(AppHarness.texts(root).contains("Hello page"))
        assertEquals(answer("true"), AppHarness.callNative("showNavBar", "true"))
        assertTrue(AppHarness.texts(root).contains("Hello page"))
        // the page's colour fills the bar from the top edge (the top padding included); a value parseColor refuses draws none
        fun barPixel() = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            .also { root.draw(Canvas(it)) }.getPixel(1, 1)
        val plain = barPixel()
        AppHarness.callNative("setNavBarBgColor", "no colour")
        assertEquals(plain, barPixel())
        AppHarness.callNative("setNavBarBgColor", "#3366cc")
        assertEquals(0xFF3366CC.toInt(), barPixel())
        // Rules out the default colour already matching, which would let the check above pass by
        // chance.
        assertTrue(plain != 0xFF3366CC.toInt())
        fun buttons() = AppHarness.semanticsNodes(root).count { it.config.contains(SemanticsActions.OnClick) }
        // With both buttons hidden, nothing on the screen is clickable.
        assertEquals(0, buttons())
        AppHarness.callNative("showNavBarShareBtn", "true")
        AppHarness.callNative("showNavBarBackBtn", "true")
        assertEquals(2, buttons())
        // the share button opens the share sheet
        AppHarness.semanticsNodes(root).filter { it.config.contains(SemanticsActions.OnClick) }
            .last().config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(WebViewViewModel.data.showShareDialog.value)
        // Reset because the view model outlives this test.
        WebViewViewModel.data.showShareDialog.value = false
        AppHarness.callNative("showNavBar", "false")
        assertFalse(AppHarness.texts(root).contains("Hello page"))
    }

    @Test
    fun checkAppVersionAsksForAManualCheck() {
        // Starts from -1 so the 1 can only come from this call.
        WebViewViewModel.data.checkVersionStatus.value = -1
        assertEquals(answer("true"), AppHarness.callNative("checkAppVersion", ""))
        assertEquals(1, WebViewViewModel.data.checkVersionStatus.value)
    }

    @Test
    fun backGoesBackInThePageThenAsksThenExits() {
        val web = AppWebView.webView
        shadowOf(web).setCanGoBack(true)
        // On a route past the start page, back goes to the page's router or history.
        web.loadUrl("https://portal.example/h5/#/detail")
        web.doBack()
        assertEquals("(window.router || window.history).back()", shadowOf(web).lastEvaluatedJavascript)

        web.loadUrl("https://portal.example/h5/")
        // On the start page the first back only shows a toast; the second leaves.
        web.doBack()
        AppHarness.idle()
        assertEquals(activity.getString(R.string.tips_exit_confirm), ShadowToast.getTextOfLatestToast())
        web.doBack()
        val exit: Intent = shadowOf(activity).nextStartedActivity
        // Leaving starts an activity with exit=true and finishes this one.
        assertTrue(exit.getBooleanExtra("exit", false))
        assertTrue(activity.isFinishing)
    }
}
